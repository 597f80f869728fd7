// Stand-in for the Agora RTC SDK's RtcEngine: an in-memory engine with no audio. It keeps the
// channel, uid, role, mute, volume and audio-mixing state (file, position moving on with the clock
// up to the file's length read from its MP3 frames, paused or playing) and the sound effects
// playing, and reports events (mixing state, mixing and effects finished) to its handlers.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RtcEngine {

    /**
     * The context and appId are not used here; the SDK needs them to start its native engine,
     * while this stub always returns a new engine.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new Engine(handler);
    }

    public abstract int setChannelProfile(int profile);

    public abstract int setAudioProfile(int profile, int scenario);

    public abstract int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad);

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int setClientRole(int role);

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

    public abstract int stopAudioMixing();

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    public abstract int setAudioMixingPosition(int pos);

    public abstract int getAudioMixingCurrentPosition();

    public abstract int adjustAudioMixingVolume(int volume);

    public abstract void addHandler(IRtcEngineEventHandler handler);

    public abstract void removeHandler(IRtcEngineEventHandler handler);

    public abstract IAudioEffectManager getAudioEffectManager();

    /**
     * Callbacks are posted to the main thread, as the app hands them on with runOnUiThread or its
     * own Handler anyway. Error codes follow Agora's: -2 invalid argument, -3 not ready, -17 join
     * rejected because the engine is already in a channel.
     */
    private static final class Engine extends RtcEngine implements IAudioEffectManager {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
        private final Random random = new Random();

        private int channelProfile;
        private int audioProfile;
        private int audioScenario;
        private int volumeIndicationInterval;
        private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
        private boolean localAudioMuted;
        private boolean speakerphone;

        private String channel;
        private int uid;
        private long joinedAt;

        // No file is decoded, so the mixing position is the time played: it advances with the
        // clock while playing and stands still while paused.
        private String mixingPath;
        private boolean mixingPaused;
        private long mixingBaseMs;
        private long mixingResumedAt;
        private int mixingVolume = 100;

        private long mixingLengthMs = -1;
        private int mixingCycles;
        private int mixingGeneration;

        /** The effects playing, by sound id: the file or address each plays. */
        private final Map<Integer, String> playingEffects = new HashMap<>();
        private final Map<Integer, Object> effectPlays = new HashMap<>();

        Engine(IRtcEngineEventHandler handler) {
            if (handler != null) {
                handlers.add(handler);
            }
        }

        @Override
        public void removeHandler(IRtcEngineEventHandler handler) {
            handlers.remove(handler);
        }

        @Override
        public synchronized int setChannelProfile(int profile) {
            channelProfile = profile;
            return 0;
        }

        @Override
        public synchronized int setAudioProfile(int profile, int scenario) {
            audioProfile = profile;
            audioScenario = scenario;
            return 0;
        }

        @Override
        public synchronized int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
            volumeIndicationInterval = interval;
            return 0;
        }

        @Override
        public synchronized int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
            if (TextUtils.isEmpty(channelName)) {
                return -2;
            }
            if (channel != null) {
                return -17;
            }
            channel = channelName;
            // When optionalUid is 0 the SDK has its server assign the uid; this stub draws one at
            // random from 1 to Integer.MAX_VALUE - 1 instead.
            uid = optionalUid != 0 ? optionalUid : 1 + random.nextInt(Integer.MAX_VALUE - 1);
            joinedAt = SystemClock.elapsedRealtime();
            final int joinedUid = uid;
            final long startedAt = joinedAt;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int elapsed = (int) (SystemClock.elapsedRealtime() - startedAt);
                    for (IRtcEngineEventHandler handler : handlers) {
                        handler.onJoinChannelSuccess(channelName, joinedUid, elapsed);
                    }
                }
            });
            return 0;
        }

        @Override
        public synchronized int leaveChannel() {
            if (channel == null) {
                return 0;
            }
            channel = null;
            uid = 0;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
                    for (IRtcEngineEventHandler handler : handlers) {
                        handler.onLeaveChannel(stats);
                    }
                }
            });
            return 0;
        }

        @Override
        public synchronized int setClientRole(int role) {
            if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
                return -2;
            }
            // The role is only stored: the SDK reports onClientRoleChanged when the role changes
            // in a channel, which this stub never calls.
            clientRole = role;
            return 0;
        }

        @Override
        public synchronized int muteLocalAudioStream(boolean muted) {
            localAudioMuted = muted;
            return 0;
        }

        @Override
        public synchronized int setEnableSpeakerphone(boolean enabled) {
            speakerphone = enabled;
            return 0;
        }

        @Override
        public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
            if (TextUtils.isEmpty(filePath)) {
                return -2;
            }
            mixingGeneration++;
            mixingPath = null;
            // Only MP3 files are measured: another format the SDK can play, such as WAV or AAC,
            // gives -1 here and so is reported as AUDIO_MIXING_ERROR_CAN_NOT_OPEN, while an http
            // or https address is accepted without being read, so its length stays unknown.
            long length = isUrl(filePath) ? -1 : mp3LengthMs(new File(filePath));
            if (!isUrl(filePath) && length < 0) {
                // As the SDK: the call succeeds and the failure to open the file is reported.
                reportMixing(Constants.AUDIO_MIXING_STATE_FAILED, Constants.AUDIO_MIXING_ERROR_CAN_NOT_OPEN);
                return 0;
            }
            mixingPath = filePath;
            mixingLengthMs = length;
            mixingCycles = cycle;
            mixingPaused = false;
            mixingBaseMs = 0;
            mixingResumedAt = SystemClock.elapsedRealtime();
            reportMixing(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_ERROR_OK);
            scheduleMixingEnd();
            return 0;
        }

        @Override
        public synchronized int stopAudioMixing() {
            boolean wasMixing = mixingPath != null;
            mixingGeneration++;
            mixingPath = null;
            mixingPaused = false;
            mixingBaseMs = 0;
            if (wasMixing) {
                reportMixing(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_ERROR_OK);
            }
            return 0;
        }

        @Override
        public synchronized int pauseAudioMixing() {
            if (mixingPath == null) {
                return -3;
            }
            if (!mixingPaused) {
                mixingBaseMs = mixingPositionMs();
                mixingPaused = true;
                mixingGeneration++;
                reportMixing(Constants.AUDIO_MIXING_STATE_PAUSED, Constants.AUDIO_MIXING_ERROR_OK);
            }
            return 0;
        }

        @Override
        public synchronized int resumeAudioMixing() {
            if (mixingPath == null) {
                return -3;
            }
            if (mixingPaused) {
                mixingResumedAt = SystemClock.elapsedRealtime();
                mixingPaused = false;
                reportMixing(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_ERROR_OK);
                scheduleMixingEnd();
            }
            return 0;
        }

        @Override
        public synchronized int setAudioMixingPosition(int pos) {
            if (mixingPath == null) {
                return -3;
            }
            mixingBaseMs = Math.max(0, mixingLengthMs < 0 ? pos : Math.min(pos, mixingLengthMs));
            mixingResumedAt = SystemClock.elapsedRealtime();
            if (!mixingPaused) {
                scheduleMixingEnd();
            }
            return 0;
        }

        @Override
        public synchronized int getAudioMixingCurrentPosition() {
            return (int) mixingPositionMs();
        }

        private long mixingPositionMs() {
            if (mixingPath == null) {
                return 0;
            }
            long position = mixingPaused ? mixingBaseMs : mixingBaseMs + (SystemClock.elapsedRealtime() - mixingResumedAt);
            return mixingLengthMs < 0 ? position : Math.min(position, mixingLengthMs);
        }

        /**
         * While playing a file of known length, the end of the file is due when the rest of it has
         * played: then it starts again while cycles remain (-1: for ever), else the mixing stops and
         * is reported finished. Each start, pause, seek or stop makes an earlier schedule void.
         */
        private void scheduleMixingEnd() {
            // With an unknown length, as for any address, no end is scheduled, so the mixing plays
            // for ever and onAudioMixingFinished never comes, while the SDK reports the end of a
            // streamed file too.
            if (mixingLengthMs < 0) {
                return;
            }
            final int generation = ++mixingGeneration;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (Engine.this) {
                        if (generation != mixingGeneration) {
                            return;
                        }
                        if (mixingCycles == -1 || --mixingCycles > 0) {
                            mixingBaseMs = 0;
                            mixingResumedAt = SystemClock.elapsedRealtime();
                            scheduleMixingEnd();
                            return;
                        }
                        mixingGeneration++;
                        mixingPath = null;
                        mixingBaseMs = 0;
                    }
                    for (IRtcEngineEventHandler handler : handlers) {
                        handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_ERROR_OK);
                        handler.onAudioMixingFinished();
                    }
                }
            }, Math.max(0, mixingLengthMs - mixingPositionMs()));
        }

        private void reportMixing(final int state, final int errorCode) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IRtcEngineEventHandler handler : handlers) {
                        handler.onAudioMixingStateChanged(state, errorCode);
                    }
                }
            });
        }

        @Override
        public synchronized int adjustAudioMixingVolume(int volume) {
            if (volume < 0 || volume > 100) {
                return -2;
            }
            mixingVolume = volume;
            return 0;
        }

        @Override
        public void addHandler(IRtcEngineEventHandler handler) {
            if (handler != null && !handlers.contains(handler)) {
                handlers.add(handler);
            }
        }

        @Override
        public IAudioEffectManager getAudioEffectManager() {
            return this;
        }

        /**
         * An effect plays for the length of its file (read from the file, or from the address on
         * a thread of its own) and onAudioEffectFinished is reported at its end, unless it loops
         * forever (loopCount -1) or is stopped first. A file that can't be read ends at once.
         */
        @Override
        public synchronized int playEffect(final int soundId, final String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
            if (TextUtils.isEmpty(filePath)) {
                return -2;
            }
            final Object play = new Object();
            playingEffects.put(soundId, filePath);
            effectPlays.put(soundId, play);
            // An effect looping for ever stays in playingEffects until stopEffect; pitch, pan,
            // gain and publish are ignored here since no sound is produced.
            if (loopCount == -1) {
                return 0;
            }
            final int times = loopCount + 1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Any non-MP3 file counts as length 0 here and is reported finished at once,
                    // where the SDK plays formats such as WAV for their real length.
                    long length = isUrl(filePath) ? mp3LengthMs(filePath) : mp3LengthMs(new File(filePath));
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (Engine.this) {
                                if (effectPlays.get(soundId) != play) {
                                    return;
                                }
                                effectPlays.remove(soundId);
                                playingEffects.remove(soundId);
                            }
                            for (IRtcEngineEventHandler handler : handlers) {
                                handler.onAudioEffectFinished(soundId);
                            }
                        }
                    }, Math.max(0, length) * times);
                }
            }).start();
            return 0;
        }

        @Override
        public synchronized int stopEffect(int soundId) {
            playingEffects.remove(soundId);
            effectPlays.remove(soundId);
            return 0;
        }

        private static boolean isUrl(String path) {
            return path.startsWith("http://") || path.startsWith("https://");
        }

        private static long mp3LengthMs(File file) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                return mp3LengthMs(in);
            } catch (IOException e) {
                return -1;
            }
        }

        private static long mp3LengthMs(String url) {
            try (InputStream in = new BufferedInputStream(new URL(url).openStream())) {
                return mp3LengthMs(in);
            } catch (IOException e) {
                return -1;
            }
        }

        private static final int[] MPEG1_L3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        private static final int[] MPEG2_L3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        private static final int[] MPEG1_RATES = {44100, 48000, 32000};

        /**
         * The playing time of an MP3 stream (MPEG Layer III), from its frame headers: each frame
         * holds 1152 samples (MPEG 1) or 576 (MPEG 2/2.5). An ID3v2 tag at the start is skipped;
         * -1 when no frame is found.
         */
        static long mp3LengthMs(InputStream in) throws IOException {
            byte[] header = new byte[10];
            if (readFully(in, header, 10) < 10) {
                return -1;
            }
            int have = 10;
            if (header[0] == 'I' && header[1] == 'D' && header[2] == '3') {
                long tag = ((header[6] & 0x7f) << 21) | ((header[7] & 0x7f) << 14) | ((header[8] & 0x7f) << 7) | (header[9] & 0x7f);
                skipFully(in, tag);
                have = readFully(in, header, 4);
            }
            double seconds = 0;
            int frames = 0;
            while (have >= 4) {
                int b1 = header[1] & 0xff;
                int b2 = header[2] & 0xff;
                int version = (b1 >> 3) & 3;
                int bitrateIndex = b2 >> 4;
                int rateIndex = (b2 >> 2) & 3;
                if ((header[0] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || ((b1 >> 1) & 3) != 1 || version == 1
                        || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                    break;
                }
                boolean mpeg1 = version == 3;
                int rate = MPEG1_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
                int kbps = (mpeg1 ? MPEG1_L3_KBPS : MPEG2_L3_KBPS)[bitrateIndex];
                int length = (mpeg1 ? 144000 : 72000) * kbps / rate + ((b2 >> 1) & 1);
                seconds += (mpeg1 ? 1152.0 : 576.0) / rate;
                frames++;
                skipFully(in, length - have);
                have = readFully(in, header, 4);
            }
            return frames == 0 ? -1 : Math.round(seconds * 1000);
        }

        private static int readFully(InputStream in, byte[] buffer, int count) throws IOException {
            int read = 0;
            while (read < count) {
                int n = in.read(buffer, read, count - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return read;
        }

        private static void skipFully(InputStream in, long count) throws IOException {
            while (count > 0) {
                long n = in.skip(count);
                if (n <= 0) {
                    if (in.read() < 0) {
                        return;
                    }
                    n = 1;
                }
                count -= n;
            }
        }
    }
}

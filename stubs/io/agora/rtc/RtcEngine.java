// Stand-in for the Agora RTC SDK's RtcEngine: an in-memory engine with no audio. It keeps the
// channel, uid, role, mute, volume and audio-mixing state and reports events to its handlers.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RtcEngine {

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

        private final Set<Integer> playingEffects = new HashSet<>();

        Engine(IRtcEngineEventHandler handler) {
            if (handler != null) {
                handlers.add(handler);
            }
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
            mixingPath = filePath;
            mixingPaused = false;
            mixingBaseMs = 0;
            mixingResumedAt = SystemClock.elapsedRealtime();
            return 0;
        }

        @Override
        public synchronized int stopAudioMixing() {
            mixingPath = null;
            mixingPaused = false;
            mixingBaseMs = 0;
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
            }
            return 0;
        }

        @Override
        public synchronized int setAudioMixingPosition(int pos) {
            if (mixingPath == null) {
                return -3;
            }
            mixingBaseMs = Math.max(0, pos);
            mixingResumedAt = SystemClock.elapsedRealtime();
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
            if (mixingPaused) {
                return mixingBaseMs;
            }
            return mixingBaseMs + (SystemClock.elapsedRealtime() - mixingResumedAt);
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
         * Nothing is decoded here, so an effect ends as soon as it starts: onAudioEffectFinished is
         * posted at once, unless it loops forever (loopCount -1) or is stopped first.
         */
        @Override
        public synchronized int playEffect(final int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
            if (TextUtils.isEmpty(filePath)) {
                return -2;
            }
            playingEffects.add(soundId);
            if (loopCount != -1) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (Engine.this) {
                            if (!playingEffects.remove(soundId)) {
                                return;
                            }
                        }
                        for (IRtcEngineEventHandler handler : handlers) {
                            handler.onAudioEffectFinished(soundId);
                        }
                    }
                });
            }
            return 0;
        }

        @Override
        public synchronized int stopEffect(int soundId) {
            playingEffects.remove(soundId);
            return 0;
        }
    }
}

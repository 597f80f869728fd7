package com.teldatia.framework.media;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * Records the microphone to a file with MediaRecorder. Reports start, the elapsed seconds, the
 * level in decibels every decibelSpace ms and stop to its callback (on the main thread), and stops
 * by itself after the maximum number of seconds. Built with {@link Builder}.
 */
public class MediaRecorderUtils {

    private static final String TAG = "MediaRecorderUtils";

    /**
     * What the recorder reports: start(), stop() once the recording ends (after error() too when
     * nothing was recorded), error(message), process(elapsed seconds) and decibel(level).
     */
    public interface MediaRecorderCallBack {
        void start();

        void stop();

        void error(String msg);

        void process(int timeSec);

        void decibel(int decibel);
    }

    /** Collects the recorder settings; build() makes the recorder. */
    public static class Builder {
        private final Context context;
        private int audioSource = MediaRecorder.AudioSource.MIC;
        private int audioEncoder = MediaRecorder.AudioEncoder.AAC;
        private int outputFormat = MediaRecorder.OutputFormat.AAC_ADTS;
        private int decibelSpace = 100;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public Builder setAudioEncoder(int audioEncoder) {
            this.audioEncoder = audioEncoder;
            return this;
        }

        public Builder setOutputFormat(int outputFormat) {
            this.outputFormat = outputFormat;
            return this;
        }

        /** Interval in ms between two decibel reports. */
        public Builder setDecibelSpace(int decibelSpace) {
            this.decibelSpace = decibelSpace;
            return this;
        }

        public MediaRecorderUtils build() {
            return new MediaRecorderUtils(this);
        }
    }

    private final Context context;
    private final int audioSource;
    private final int audioEncoder;
    private final int outputFormat;
    private final int decibelSpace;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder mediaRecorder;
    private MediaRecorderCallBack callBack;
    private String path;
    /** Longest recording in seconds; 0 means no limit. */
    private int maximum;
    private long startTime;
    private int lastReportedSecond;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            long elapsedMs = SystemClock.elapsedRealtime() - startTime;
            int amplitude = 0;
            try {
                amplitude = mediaRecorder.getMaxAmplitude();
            } catch (RuntimeException e) {
                Log.w(TAG, "getMaxAmplitude", e);
            }
            if (callBack != null) {
                callBack.decibel(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0);
                int second = (int) (elapsedMs / 1000);
                if (second != lastReportedSecond) {
                    lastReportedSecond = second;
                    callBack.process(second);
                }
            }
            if (maximum > 0 && elapsedMs >= maximum * 1000L) {
                stop();
            } else {
                handler.postDelayed(this, decibelSpace);
            }
        }
    };

    private MediaRecorderUtils(Builder builder) {
        context = builder.context;
        audioSource = builder.audioSource;
        audioEncoder = builder.audioEncoder;
        outputFormat = builder.outputFormat;
        decibelSpace = builder.decibelSpace > 0 ? builder.decibelSpace : 100;
    }

    /** Longest recording in seconds, after which it stops by itself. */
    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMediaRecorderCallBack(MediaRecorderCallBack callBack) {
        this.callBack = callBack;
    }

    /** The file of the current or last recording. */
    public String getPath() {
        return path;
    }

    /** Starts a new recording into a fresh file; does nothing while one is running. */
    public void start() {
        if (mediaRecorder != null) {
            return;
        }
        File dir = context.getExternalFilesDir("audio");
        if (dir == null) {
            dir = new File(context.getCacheDir(), "audio");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            reportError("cannot create " + dir);
            return;
        }
        path = new File(dir, "record_" + System.currentTimeMillis() + (outputFormat == MediaRecorder.OutputFormat.AAC_ADTS ? ".aac" : ".m4a")).getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            reportError("start failed: " + e.getMessage());
            return;
        }
        mediaRecorder = recorder;
        startTime = SystemClock.elapsedRealtime();
        lastReportedSecond = 0;
        if (callBack != null) {
            callBack.start();
        }
        handler.postDelayed(ticker, decibelSpace);
    }

    /** Ends the recording, closes the file and reports stop(); does nothing if none is running. */
    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        handler.removeCallbacks(ticker);
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet; the file is then unusable.
            ok = false;
        } finally {
            recorder.release();
        }
        if (!ok) {
            reportError("recording too short");
        }
        if (callBack != null) {
            callBack.stop();
        }
    }

    private void reportError(String msg) {
        Log.e(TAG, msg);
        if (callBack != null) {
            callBack.error(msg);
        }
    }
}

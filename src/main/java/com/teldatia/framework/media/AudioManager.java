package com.teldatia.framework.media;

import android.media.MediaPlayer;

/**
 * App-wide player for short network audio (voice introductions): one MediaPlayer at a time,
 * played as soon as it is prepared, with pause, resume, position and release.
 */
public class AudioManager {

    private static final AudioManager INSTANCE = new AudioManager();

    private MediaPlayer mMediaPlayer;

    public static AudioManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stops whatever is playing and streams the url. The callback hears onPrepared when playback
     * starts, then onCompletion, or onError if the url can't be played.
     */
    public void playNetVoice(String url, MediaPlayer.OnBufferingUpdateListener bufferingListener, final AudioPlayCallback callback) {
        destroyMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
        if (bufferingListener != null) {
            player.setOnBufferingUpdateListener(bufferingListener);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mp.start();
                if (callback != null) {
                    callback.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    destroyMediaPlayer();
                }
                if (callback != null) {
                    callback.onError();
                }
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            destroyMediaPlayer();
            if (callback != null) {
                callback.onError();
            }
        }
    }

    public void pauseAudioPlayer() {
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes after pauseAudioPlayer.
     */
    public void resStarAudioPlayer() {
        try {
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The playback position in milliseconds, 0 when nothing is loaded.
     */
    public int getCurrentPosition() {
        try {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Stops and releases the player; no callback follows.
     */
    public void destroyMediaPlayer() {
        MediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
        }
    }

    public interface AudioPlayCallback {
        void onPrepared();

        void onCompletion();

        void onError();
    }
}

package com.meltevia.common_library.util.face;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays the liveness screen's spoken prompts (e.g. "notice_blink.mp3") from the app's assets, one
 * at a time. Can be reused after release(): the next setMediaSource makes a new player.
 */
public class OcrMediaPlayer {

    private static final String TAG = "OcrMediaPlayer";

    private MediaPlayer mMediaPlayer;

    /**
     * Stops the current prompt and plays the asset named assetName, over and over when looping is
     * true. A missing or unplayable asset is logged and leaves the player silent.
     */
    public void setMediaSource(Context context, String assetName, boolean looping) {
        release();
        AssetFileDescriptor afd = null;
        MediaPlayer player = new MediaPlayer();
        try {
            afd = context.getAssets().openFd(assetName);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setLooping(looping);
            // A short local file, so preparing on the calling thread is quick.
            player.prepare();
            player.start();
            mMediaPlayer = player;
        } catch (Exception e) {
            Log.w(TAG, "can't play " + assetName + ": " + e);
            player.release();
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Stops the prompt that is playing, if any. Safe to call at any time.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop: " + e);
            }
        }
    }

    /**
     * Stops and frees the player. Safe to call repeatedly.
     */
    public void release() {
        if (mMediaPlayer != null) {
            stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}

// Stand-in for the SVGA player's SVGAParser. There is no decoder or renderer: data that can be read
// (asset, stream, URL fetched on a background thread) answers onComplete with an empty SVGAVideoEntity
// (one second, nothing drawn), so the chat room and game code that waits for "one pass" can go on;
// missing or empty assets, streams and URLs answer onError. Answers are posted to the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    private static final int PLACEHOLDER_FPS = 20;
    private static final int PLACEHOLDER_FRAMES = 20;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean readable;
                try (InputStream in = url.openStream()) {
                    readable = readAll(in) > 0;
                } catch (IOException e) {
                    readable = false;
                }
                answer(readable, callback);
            }
        }).start();
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        boolean readable;
        try {
            readable = readAll(inputStream) > 0;
        } catch (IOException e) {
            readable = false;
        } finally {
            if (closeInputStream && inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        answer(readable, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        InputStream in;
        try {
            in = mContext.getAssets().open(name);
        } catch (Exception e) {
            answer(false, callback);
            return;
        }
        decodeFromInputStream(in, name, callback, true);
    }

    private static long readAll(InputStream in) throws IOException {
        if (in == null) {
            return 0;
        }
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            total += n;
        }
        return total;
    }

    private void answer(final boolean complete, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (complete) {
                    callback.onComplete(new SVGAVideoEntity(PLACEHOLDER_FPS, PLACEHOLDER_FRAMES));
                } else {
                    callback.onError();
                }
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}

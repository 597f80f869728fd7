// Replacement for android-gif-drawable's GifDrawable, whose native decoder does not load on the JVM.
// Built in place of the AAR's class (build/aapt.sh skips the AAR classes that stubs/pl/droidsonroids/gif/
// holds). Only the members the app calls; the frames are decoded by glide's pure-Java StandardGifDecoder
// and advance on the main thread after each frame's delay.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {

    private final StandardGifDecoder decoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::advance;
    private Bitmap frame;
    /**
     * This starts false, so a new drawable shows its first frame and does not animate until
     * start() is called; the library's GifDrawable runs from creation.
     */
    private boolean running;
    /** How many times the animation plays (0: without end) and how many times it has. */
    private int loopCount;
    private int loopsDone;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(bytes(res.openRawResource(id)));
    }

    public GifDrawable(File file) throws IOException {
        this(bytes(new FileInputStream(file)));
    }

    private GifDrawable(byte[] data) throws IOException {
        decoder = new StandardGifDecoder(new Bitmaps());
        int status = decoder.read(data);
        if (status != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new IOException("not a GIF (decoder status " + status + ")");
        }
        decoder.advance();
        frame = decoder.getNextFrame();
        if (frame == null) {
            throw new IOException("GIF frame could not be decoded");
        }
    }

    private static byte[] bytes(InputStream in) throws IOException {
        try (InputStream source = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(next, decoder.getNextDelay());
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Back to the first frame, playing again. */
    public void reset() {
        stop();
        decoder.resetFrameIndex();
        loopsDone = 0;
        decoder.advance();
        frame = decoder.getNextFrame();
        invalidateSelf();
        start();
    }

    private void advance() {
        if (!running) {
            return;
        }
        decoder.advance();
        if (decoder.getCurrentFrameIndex() == 0 && loopCount > 0 && ++loopsDone >= loopCount) {
            running = false; // the last frame stays shown
            return;
        }
        Bitmap shown = decoder.getNextFrame();
        if (shown != null) {
            frame = shown;
            invalidateSelf();
        }
        handler.postDelayed(next, decoder.getNextDelay());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // This stub always reports translucent; the library's GifDrawable reports opaque for a GIF
        // without transparency drawn at full alpha.
        return PixelFormat.TRANSLUCENT;
    }

    /** Fresh bitmaps and arrays for the decoder; the garbage collector takes them back. */
    private static class Bitmaps implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}

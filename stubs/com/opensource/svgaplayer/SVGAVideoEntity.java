// Stand-in for the SVGA player's SVGAVideoEntity: a parsed movie. This stand-in has no decoder, so an
// entity is empty: no sprites, with a placeholder length of 20 frames at 20 fps (one second).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final int mFps;
    private final int mFrames;

    SVGAVideoEntity(int fps, int frames) {
        mFps = fps;
        mFrames = frames;
    }

    public int getFPS() {
        return mFps;
    }

    public int getFrames() {
        return mFrames;
    }
}

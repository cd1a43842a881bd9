// Stand-in for SVGAPlayer: a parsed animation. Art is not decoded; every one has FRAMES frames at FPS.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public static final int FRAMES = 20;
    public static final int FPS = 20;

    public int getFrames() {
        return FRAMES;
    }

    public int getFPS() {
        return FPS;
    }
}

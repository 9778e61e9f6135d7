package com.dorlanex.freedraw;

/**
 * Stand-in for the app's native brush library (libfreedraw, not available here). It keeps the
 * brush state that the Java side hands to it: whether a brush session is open, the brush width
 * and the size of the stroke point buffer. The stroke outlines themselves are computed by
 * unnamed.BrushEngine.
 */
public final class FreedrawLibs {

    private static final int MAX_POINTS = 1000;

    private static boolean open;

    private static float brushWidth = 4f;

    private FreedrawLibs() {
    }

    public static void brushinit() {
        open = true;
    }

    public static void brushend() {
        open = false;
    }

    public static void setbrushwidth(float width) {
        brushWidth = width;
    }

    public static float getbrushwidth() {
        return brushWidth;
    }

    public static int getmaxpoints() {
        return MAX_POINTS;
    }
}

package com.dorlanex.freedraw;

/**
 * The brush state that the drawing views hand on: the brush width and the size of the stroke
 * point buffer. The stroke outlines are computed by unnamed.BrushEngine.
 */
public final class FreedrawLibs {

    private static final int MAX_POINTS = 1000;

    private static float brushWidth = 4f;

    private FreedrawLibs() {
    }

    public static void brushinit() {
    }

    public static void brushend() {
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

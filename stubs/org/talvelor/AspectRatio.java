// Stand-in for the native PDF library (libharu through its org.talvelor JNI binding), which cannot
// be loaded here: a small pure-Java PDF writer that does the same work for the calls the app makes
// (A4 pages, JPEG images, text in the built-in fonts). This file: page scale factors.
package org.talvelor;

public final class AspectRatio {
    public final String name;
    public final float ratio;

    private AspectRatio(String name, float ratio) {
        this.name = name;
        this.ratio = ratio;
    }

    /** Scale factors from screen units to PDF points; the first is one to one. */
    public static final AspectRatio[] Table = {
        new AspectRatio("1:1", 1.0f),
        new AspectRatio("screen 160dpi", 72f / 160f),
        new AspectRatio("screen 240dpi", 72f / 240f),
    };
}

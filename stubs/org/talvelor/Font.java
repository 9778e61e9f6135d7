// Stand-in for the native PDF library (libharu through its org.talvelor JNI binding), which cannot
// be loaded here: a small pure-Java PDF writer that does the same work for the calls the app makes
// (A4 pages, JPEG images, text in the built-in fonts). This file: one of the PDF's 14 standard fonts.
package org.talvelor;

public final class Font {
    public enum BuiltinFont {
        COURIER("Courier"), COURIER_BOLD("Courier-Bold"), COURIER_OBLIQUE("Courier-Oblique"),
        HELVETICA("Helvetica"), HELVETICA_BOLD("Helvetica-Bold"), TIMES_ROMAN("Times-Roman"),
        TIMES_BOLD("Times-Bold"), SYMBOL("Symbol"), ZAPF_DINGBATS("ZapfDingbats");

        final String baseFont;

        BuiltinFont(String baseFont) {
            this.baseFont = baseFont;
        }
    }

    final BuiltinFont builtin;
    /** The font's resource name on a page, e.g. F1. */
    final String resourceName;

    Font(BuiltinFont builtin, String resourceName) {
        this.builtin = builtin;
        this.resourceName = resourceName;
    }
}

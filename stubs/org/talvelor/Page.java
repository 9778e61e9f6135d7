// Stand-in for the native PDF library (libharu through its org.talvelor JNI binding), which cannot
// be loaded here: a small pure-Java PDF writer that does the same work for the calls the app makes
// (A4 pages, JPEG images, text in the built-in fonts). This file: one page and its drawing operators.
package org.talvelor;

import java.util.ArrayList;
import java.util.Locale;

public final class Page {
    public enum PageSize {
        A4(595.276f, 841.89f), A5(419.528f, 595.276f), LETTER(612f, 792f), LEGAL(612f, 1008f);

        final float width;
        final float height;

        PageSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum PageDirection {
        PORTRAIT, LANDSCAPE
    }

    final Document parent;
    private float width = PageSize.A4.width;
    private float height = PageSize.A4.height;
    final StringBuilder content = new StringBuilder();
    final ArrayList<Font> fonts = new ArrayList<Font>();
    final ArrayList<Image> images = new ArrayList<Image>();
    private boolean inText;

    Page(Document parent) {
        this.parent = parent;
    }

    public void setSize(PageSize size, PageDirection direction) {
        boolean landscape = direction == PageDirection.LANDSCAPE;
        width = landscape ? size.height : size.width;
        height = landscape ? size.width : size.height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    private static String num(float f) {
        return String.format(Locale.US, "%.2f", f);
    }

    public void setFontAndSize(Font font, float size) {
        if (!fonts.contains(font)) {
            fonts.add(font);
        }
        content.append('/').append(font.resourceName).append(' ').append(num(size)).append(" Tf\n");
    }

    public void beginText() {
        if (inText) {
            throw new IllegalStateException("text already begun");
        }
        inText = true;
        content.append("BT\n");
    }

    public void textOut(float x, float y, String text) {
        if (!inText) {
            throw new IllegalStateException("textOut outside beginText/endText");
        }
        StringBuilder s = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                s.append('\\');
            }
            s.append(c < 256 ? c : '?');
        }
        content.append("1 0 0 1 ").append(num(x)).append(' ').append(num(y)).append(" Tm (").append(s).append(") Tj\n");
    }

    public void endText() {
        // libharu raises an invalid graphics-mode error when no text object is open; this writes
        // ET regardless.
        inText = false;
        content.append("ET\n");
    }

    /** Draws the image with its lower-left corner at x, y, scaled to w by h points. */
    public void image(Image image, float x, float y, float w, float h) {
        if (!images.contains(image)) {
            images.add(image);
        }
        content.append("q ").append(num(w)).append(" 0 0 ").append(num(h)).append(' ').append(num(x)).append(' ')
                .append(num(y)).append(" cm /").append(image.resourceName).append(" Do Q\n");
    }
}

/*
 * Three public mutable fields set together by the constructor, with no checks on their values.
 */
package unnamed;

/**
 * Colour, width and blur of a pen line.
 */
public final class PaintStyle {
    public int color;
    public int strokeWidth;
    public boolean blur;

    public PaintStyle(int color, int strokeWidth, boolean blur) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.blur = blur;
    }
}

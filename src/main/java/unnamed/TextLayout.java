/*
 * Adapts an android.text.Layout to the AlignmentKinds layout type. The constructor hands the
 * wrapped layout's text, paint, width, alignment and spacing to the superclass. Every overridden
 * query then delegates straight to the wrapped layout, so line metrics, offsets, cursor paths and
 * drawing all come from the layout the view actually draws with.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.text.Layout;
import android.text.TextPaint;

/**
 * The layout of a word view: it answers from the layout that the view's text is drawn with.
 */
public final class TextLayout extends AlignmentKinds {
    /**
     * Fixed at construction. A TextLayout keeps answering for this one layout and never follows a
     * later layout of the view.
     */
    private final Layout layout;

    public TextLayout(Layout layout) {
        // A null paint is replaced by a fresh TextPaint, and a null alignment by ALIGN_NORMAL, so
        // the superclass constructor receives usable values. The wrapped layout itself is not
        // changed.
        super(layout.getText(), layout.getPaint() != null ? layout.getPaint() : new TextPaint(),
                layout.getWidth(), layout.getAlignment() != null ? layout.getAlignment() : Alignment.ALIGN_NORMAL,
                layout.getSpacingMultiplier(), layout.getSpacingAdd());
        this.layout = layout;
    }

    /** Whether this answers for the given layout. */
    public final boolean isFor(Layout other) {
        // Compares identity, not equality. A rebuilt layout holding the same text gives false.
        return layout == other;
    }

    /**
     * The overrides read live values from the wrapped layout, not the values given to super at
     * construction.
     */
    @Override
    public int getLineCount() {
        return layout.getLineCount();
    }

    @Override
    public int getLineTop(int line) {
        return layout.getLineTop(line);
    }

    @Override
    public int getLineDescent(int line) {
        return layout.getLineDescent(line);
    }

    @Override
    public int getLineStart(int line) {
        return layout.getLineStart(line);
    }

    @Override
    public int getParagraphDirection(int line) {
        return layout.getParagraphDirection(line);
    }

    @Override
    public boolean getLineContainsTab(int line) {
        return layout.getLineContainsTab(line);
    }

    @Override
    public Directions getLineDirections(int line) {
        return layout.getLineDirections(line);
    }

    @Override
    public int getTopPadding() {
        return layout.getTopPadding();
    }

    @Override
    public int getBottomPadding() {
        return layout.getBottomPadding();
    }

    @Override
    public int getEllipsisStart(int line) {
        return layout.getEllipsisStart(line);
    }

    @Override
    public int getEllipsisCount(int line) {
        return layout.getEllipsisCount(line);
    }

    @Override
    public int getLineForOffset(int offset) {
        return layout.getLineForOffset(offset);
    }

    @Override
    public int getLineForVertical(int vertical) {
        return layout.getLineForVertical(vertical);
    }

    @Override
    public int getOffsetForHorizontal(int line, float horiz) {
        return layout.getOffsetForHorizontal(line, horiz);
    }

    @Override
    public float getPrimaryHorizontal(int offset) {
        return layout.getPrimaryHorizontal(offset);
    }

    @Override
    public float getLineLeft(int line) {
        return layout.getLineLeft(line);
    }

    @Override
    public float getLineRight(int line) {
        return layout.getLineRight(line);
    }

    @Override
    public float getLineWidth(int line) {
        return layout.getLineWidth(line);
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    /**
     * editingBuffer is passed through unchanged, so the wrapped layout decides how it affects the
     * cursor shape.
     */
    @Override
    public void getCursorPath(int point, Path dest, CharSequence editingBuffer) {
        layout.getCursorPath(point, dest, editingBuffer);
    }

    @Override
    public void draw(Canvas canvas) {
        layout.draw(canvas);
    }
}

/*
 * An abstract Layout subclass that passes its arguments straight to the platform constructor and
 * adds one helper for drawing the cursor.
 */
package unnamed;

import android.graphics.Path;
import android.text.Layout;
import android.text.TextPaint;

/**
 * The lines of a word view's text: where each line starts and ends, how it is aligned, which
 * offset lies under a point. Alignment is the paragraph alignment of the platform's layout.
 */
public abstract class AlignmentKinds extends Layout {
    protected AlignmentKinds(CharSequence text, TextPaint paint, int width, Alignment align,
            float spacingMult, float spacingAdd) {
        super(text, paint, width, align, spacingMult, spacingAdd);
    }

    /** Puts the outline of the cursor at the offset into the path. */
    public final void buildPath(int offset, Path path, CharSequence editingBuffer) {
        // Delegates to Layout.getCursorPath, which resets the path and fills it with the cursor
        // shape for that offset.
        getCursorPath(offset, path, editingBuffer);
    }
}

package unnamed;

import android.text.NoCopySpan;

/**
 * Marks a range that the input method may not read across: text before or after the cursor is
 * cut at such a span.
 */
public interface TextBoundarySpan extends NoCopySpan {
}

/*
 * Declares a paragraph-level span that wraps together, with apply(), and a sub-interface that adds
 * refresh().
 */
package unnamed;

import android.text.style.ParagraphStyle;
import android.text.style.WrapTogetherSpan;

/**
 * Block level span.
 */
public interface BlockSpan extends ParagraphStyle, WrapTogetherSpan {

    public void apply();

    static interface BlockSpanListener extends BlockSpan {
        public void refresh();
    }
}

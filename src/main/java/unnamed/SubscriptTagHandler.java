/*
 * Lowers the tag's range as subscript with a SubscriptSpan, exclusive at both ends so text typed
 * at its edges stays normal.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SubscriptSpan;

public final class SubscriptTagHandler extends TagHandler {

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		tagText.setSpan(new SubscriptSpan(), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}

/*
 * Underlines the tag's range by passing an UnderlineSpan and its class to applySpan.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

public final class UnderlineTagHandler extends TagHandler {

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		applySpan(tagText, start, end, UnderlineSpan.class,
				new UnderlineSpan());
	}

}

/*
 * Applies bold or italic to the tag's range according to the element's tag name.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

public final class EmphasisTagHandler extends TagHandler {

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		StyleSpan style = null;
		final String tagName = tag.getTagName();
		// Names compare case-insensitively: i and em give italic, while b, strong, cite and dfn
		// give bold. Any other name adds no span.
		if ("i".equalsIgnoreCase(tagName) || "em".equalsIgnoreCase(tagName)) {
			style = new StyleSpan(android.graphics.Typeface.ITALIC);
		} else if ("b".equalsIgnoreCase(tagName)
				|| "strong".equalsIgnoreCase(tagName)
				|| "cite".equalsIgnoreCase(tagName)
				|| "dfn".equalsIgnoreCase(tagName)) {
			style = new StyleSpan(android.graphics.Typeface.BOLD);
		}

		if (style != null) {
			applySpan(tagText, start, end, StyleSpan.class, style);
		}
	}

}

/*
 * Gathers all text beneath a pre element depth first, escapes it, appends it and shows it in
 * monospace, followed by two newlines.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

/**
 * 预格式化文本：收集所有子文本，用等宽字体显示
 */
public final class PreformattedTagHandler extends TagHandler {

	/**
	 * Recurses through element children in document order. Text nodes are escaped with
	 * Escaper.escape and appended, and any other node type contributes nothing.
	 */
	private void appendText(final StringBuffer rv, final Object node) {
		if (node instanceof TextNode) {
			rv.append(Escaper.escape(((TextNode) node).text.toString(), true));
		} else if (node instanceof HtmlElement) {
			HtmlElement element = (HtmlElement) node;
			for (Object cc : element.children) {
				appendText(rv, cc);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final boolean isBlock() {
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		StringBuffer pre = new StringBuffer();
		appendText(pre, tag);
		tagText.append(pre.toString());
		// end is reset to the new length so the monospace span covers exactly the text just
		// appended, starting at the given start.
		end = tagText.length();
		tagText.setSpan(new TypefaceSpan("monospace"), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		appendNewline(tagText);
		appendNewline(tagText);
	}

}

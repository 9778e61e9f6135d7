/*
 * Makes the tag's range a URLSpan pointing at the element's href attribute.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

/**
 * 将链接标签的 href 转为 URLSpan
 */
public final class LinkTagHandler extends TagHandler {

	@Override
	public final void handleTag(HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {

		final String href = tag.getAttribute("href");

		URLSpan urlSpan = new URLSpan(href);

		// Exclusive at both ends, so text later inserted at either edge does not become part of
		// the link.
		tagText.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}

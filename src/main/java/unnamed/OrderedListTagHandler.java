/*
 * Wraps an ordered list's range in a new_OLSpan after making sure the text ends with a newline.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.dorlanex.handyNote.wordproccess.style.new_OLSpan;

/**
 * 处理有序列表
 * 
 */
public final class OrderedListTagHandler extends TagHandler {

	/**
	 * Does nothing when the tag opens; any line break is added in handleTag.
	 */
	@Override
	public final void onOpen(final SpannableStringBuilder output) {
	}

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		
		if (tagText.length() > 0 && tagText.charAt(tagText.length() - 1) != '\n') {
			// When a newline is appended, end grows by one so the span covers it too.
			if (appendNewline(tagText)) {
				end++;
			}
		}
		
		tagText.setSpan(new new_OLSpan(), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}

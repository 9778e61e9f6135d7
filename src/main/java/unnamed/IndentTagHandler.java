/*
 * Indents a block by a fixed 30-pixel leading margin and separates it from what follows with two
 * newlines.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class IndentTagHandler extends TagHandler {

	private static int indent = 30;

	/** {@inheritDoc} */
	@Override
	public final void onOpen(final SpannableStringBuilder output) {
		// Makes the block start on a fresh line when the output so far does not end in one.
		if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
			appendNewline(output);
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		// The span is set before the two newlines are appended, so the margin covers start..end
		// and not the blank lines.
		tagText.setSpan(new LeadingMarginSpan.Standard(indent), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		appendNewline(tagText);
		appendNewline(tagText);
	}

}

/*
 * Makes a tag's content a centered block: a newline goes before it when the output has text not
 * ending in one, another goes after it, and a center alignment span covers the range.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;

public final class CenterAlignHandler extends TagHandler {

	boolean pendingNewline = false;

	@Override
	public void onOpen(SpannableStringBuilder output) {
		int len = output.length();
		if (len > 0 && output.charAt(len - 1) != '\n') {
			pendingNewline = appendNewline(output);
		}
	}

	@Override
	public void handleTag(HtmlElement tag, SpannableStringBuilder output, int start, int end) {
		// When the closing newline was appended, the range is widened over it, clamped to the
		// output length so applySpan's bounds check still passes.
		if (appendNewline(output)) {
			if (end + 1 > output.length()) {
				end = output.length();
			} else {
				end += 1;
			}
		}

		BSAlignmentSpan.Standard alignmentSpan = new BSAlignmentSpan.Standard(AlignmentKinds.Alignment.ALIGN_CENTER);
		applySpan(output, start, end, BSAlignmentSpan.Standard.class, alignmentSpan);
	}
}

/*
 * Renders a heading as bold italic text on its own line: onOpen starts a new line if needed, and
 * handleTag sizes the range from the scale, styles it, then appends up to two line breaks.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

public final class HeadingHandler extends TagHandler {

	private float scale;

	public HeadingHandler(float scale) {
		this.scale = scale;
	}

	@Override
	public void onOpen(SpannableStringBuilder output) {
		int len = output.length();
		if (len > 0 && output.charAt(len - 1) != '\n') {
			output.append("\n");
		}
	}

	@Override
	public void handleTag(HtmlElement tag, SpannableStringBuilder output, int start, int end) {

		// Example: scale 1.3 gives round(78.0) = 78; 0.5 gives 30, raised to 60; 2.0 gives 120,
		// capped at 99, so sizes stay within 60..99 dip.
		int scaledSize = Math.round(60f * scale);
		if (scaledSize < 60)
			scaledSize = 60;

		if (scaledSize > 99)
			scaledSize = 99;

		applySpan(output, start, end, AbsoluteSizeSpan.class, new AbsoluteSizeSpan(scaledSize, true));
		// Italic and bold can both be applied because applySpan only treats a StyleSpan of the
		// same style as already present.
		applySpan(output, start, end, StyleSpan.class, new StyleSpan(Typeface.ITALIC));
		applySpan(output, start, end, StyleSpan.class, new StyleSpan(Typeface.BOLD));

		appendNewline(output);
		appendNewline(output);
	}
}

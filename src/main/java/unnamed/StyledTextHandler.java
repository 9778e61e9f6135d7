/*
 * Turns a styled block tag into spans: onOpen starts a new line if output has text not ending in
 * one, and handleTag appends a closing newline, takes alignment from the align attribute or else
 * alignment, underline, font size and color from the parsed style, and applies each as a span over
 * the range.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.dorlanex.handyNote.wordproccess.style.android.BSAlignmentSpan;

import java.util.Map;

public final class StyledTextHandler extends TagHandler {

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
		if (appendNewline(output)) {
			if (end + 1 > output.length()) {
				end = output.length();
			} else {
				end += 1;
			}
		}

		String cssAlign = tag.getAttribute("align");
		String fontSize = null;
		String fontColor = null;
		String fontFamily = null;

		String textDecoration = null;

		// When an align attribute is present the style is never parsed, so that tag gets no
		// underline, size or color spans.
		if (cssAlign == null) {
			Map<String, String> map = StyleParser.parseStyle(tag);
			cssAlign = map.get("text-align");
			textDecoration = map.get("text-decoration");
			fontFamily = map.get("font-family");
			fontSize = map.get("font-size");
			fontColor = map.get("color");
		}

		try {
			if (cssAlign != null) {
				// Comparisons ignore case: center maps to ALIGN_CENTER, right to ALIGN_OPPOSITE,
				// and any other value, such as left or justify, to ALIGN_NORMAL.
				BSAlignmentSpan.Standard alignmentSpan = "center".equalsIgnoreCase(cssAlign) ? new BSAlignmentSpan.Standard(AlignmentKinds.Alignment.ALIGN_CENTER)
						: (("right".equalsIgnoreCase(cssAlign) ? new BSAlignmentSpan.Standard(AlignmentKinds.Alignment.ALIGN_OPPOSITE) : new BSAlignmentSpan.Standard(AlignmentKinds.Alignment.ALIGN_NORMAL)));
				applySpan(output, start, end, BSAlignmentSpan.Standard.class, alignmentSpan);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each span is applied in its own try block so a failure in one leaves the others in
		// place.
		try {
			// Only the exact value underline matches; a combined value such as underline overline
			// adds no span.
			if (textDecoration != null && "underline".equalsIgnoreCase(textDecoration)) {
				UnderlineSpan span = new UnderlineSpan();
				applySpan(output, start, end, UnderlineSpan.class, span);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If parsing the size throws NumberFormatException, only the size span is skipped.
		if (fontSize != null) {
			try {
				int fontSizeValue = StyleParser.parseFontSize(fontSize);
				applySpan(output, start, end, AbsoluteSizeSpan.class, new AbsoluteSizeSpan(fontSizeValue, true));
			} catch (NumberFormatException e) {
			}
		}

		if (fontColor != null) {
			try {
				// Color.parseColor accepts forms like #RRGGBB or a color name and throws
				// otherwise, in which case just the color is dropped.
				int color = Color.parseColor(fontColor);
				applySpan(output, start, end, ForegroundColorSpan.class, new ForegroundColorSpan(color));
			} catch (Exception e) {
			}
		}

		pendingNewline = false;
	}

}

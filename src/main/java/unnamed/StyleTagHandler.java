/*
 * Applies an element's inline style to its range: underline from text-decoration, a dip size from
 * font-size and a foreground color from color, in that order. StyleParser reads and converts the
 * values.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import java.util.Map;

public final class StyleTagHandler extends TagHandler {

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {

		Map<String, String> style = StyleParser.parseStyle(tag);

		String textDecoration = style.get("text-decoration");
		String fontFamily = style.get("font-family");

		String fontSize = style.get("font-size");
		String color = style.get("color");

		try {
			if (textDecoration != null) {
				// Only the exact value underline, in any case, applies; a list such as underline
				// overline adds nothing.
				if ("underline".equalsIgnoreCase(textDecoration)) {
					applySpan(tagText, start, end, UnderlineSpan.class,
							new UnderlineSpan());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (fontSize != null) {
			try {
				// parseFontSize falls back to the current font size for values it cannot read,
				// such as 12.5px.
				int emInt = StyleParser.parseFontSize(fontSize);
				applySpan(tagText, start, end, AbsoluteSizeSpan.class,
						new AbsoluteSizeSpan(emInt, true));

			} catch (NumberFormatException e) {
				// 不支持的fontSize，解析失败
				e.printStackTrace();
			}
		}
		if (color != null) {
			try {
				// rgb(...) values arrive already converted to hex by StyleParser. A value
				// Color.parseColor rejects drops only the color, since underline and size were
				// applied earlier.
				int i = Color.parseColor(color);
				applySpan(tagText, start, end, ForegroundColorSpan.class,
						new ForegroundColorSpan(i));
			} catch (Exception e) {
				return;
			}
		}
	}
}

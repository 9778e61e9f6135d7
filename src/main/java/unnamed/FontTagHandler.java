/*
 * Reads a font element's size and color attributes and applies a size span and a color span to the
 * tag's range.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 改变文字的大小和颜色
 */
public final class FontTagHandler extends TagHandler {

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		String tfamily = tag.getAttribute("face");
		String tsize = tag.getAttribute("size");
		String tcolor = tag.getAttribute("color");
		if (tsize != null) {
			try {
				// parseFontSize turns the value into a clamped size, e.g. size="24px" gives 72.
				// The true argument makes AbsoluteSizeSpan read it as dip.
				int emInt = StyleParser.parseFontSize(tsize);
				applySpan(tagText, start, end, AbsoluteSizeSpan.class,
						new AbsoluteSizeSpan(emInt, true));
			} catch (NumberFormatException e) {
			}
		}

		if (tcolor != null) {
			try {
				// Color.parseColor throws for names or formats it does not know. By then the size
				// span is already applied, so only the color is lost.
				int color = Color.parseColor(tcolor);
				applySpan(tagText, start, end, ForegroundColorSpan.class,
						new ForegroundColorSpan(color));
			} catch (Exception e) {
				// 不支持的颜色，返回
				return;
			}
		}
	}

}

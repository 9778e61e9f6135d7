/*
 * Applies an absolute dip text size computed from the scale factor given at construction.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

/**
 * 改变文字的大小
 */
public final class RelativeSizeTagHandler extends TagHandler {

	/**
	 * 基本大小
	 * 
	 */
	private float size;

	/**
	 * 构造函数
	 * 
	 * @param f
	 *            比例
	 */
	public RelativeSizeTagHandler(float f) {
		size = f;
	}

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		// Scale times 60, rounded and clamped to 10..99: 1.5 gives 90, 2.0 gives 120 clamped to
		// 99, and 0.1 gives 6 raised to 10.
		int emInt = Math.round(size * 60);
		if (emInt < 10) {
			emInt = 10;
		} else if (emInt > 99) {
			emInt = 99;
		}
		applySpan(tagText, start, end, AbsoluteSizeSpan.class,
				new AbsoluteSizeSpan(emInt, true));

	}

}

/*
 * Appends a fixed number of newlines, chosen at construction, each time its tag is handled.
 */
package unnamed;

import android.text.SpannableStringBuilder;

/**
 * 处理换行
 */
public final class LineBreakTagHandler extends TagHandler {

	int count;

	/**
	 * 构造函数
	 * 
	 * @param c
	 *            换行的数量
	 */
	public LineBreakTagHandler(int c) {
		count = c;
	}

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {
		// A count of zero or less appends nothing.
		for (int i = 0; i < count; i++) {
			appendNewline(tagText);
		}
	}

}

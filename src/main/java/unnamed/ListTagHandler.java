/*
 * Marks each list item's range with a ListItemSpan2. Items get a number from their position among
 * li siblings when the parent is an ol, and no number when the parent is a ul.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 处理列表项，有序列表中带序号
 */
public final class ListTagHandler extends TagHandler {

	/**
	 * Find the index of the specified list item. (Min 1, cause we're dealing
	 * with ordered lists)
	 * 
	 * @param li
	 *            List item to find the index for
	 * 
	 * @return A positive integer representing the &lt;li&gt; items index in the
	 *         tree. Or -1 if there was a problem.
	 */
	private static int listItemIndex(HtmlElement li) {
		// Walks the parent's children in order, matching this item by identity and counting only
		// earlier elements named li. With children [text, li A, text, li B], B gets 2. No parent,
		// or not being found among the children, returns -1.
		int liCount = 1;
		// Only check if this list item has a parent
		if (li.parent != null) {
			// Count the <li> siblings that come before this item
			for (Object item : li.parent.children) {
				if (item == li) {
					return liCount;
				}
				if (item instanceof HtmlElement
						&& "li".equals(((HtmlElement) item).getTagName())) {
					liCount++;
				}
			}
		}
		return -1;
	}

	private static String parentTagName(final HtmlElement n) {
		// Returns null for a root element, which then matches neither ol nor ul in handleTag.
		return n.parent == null ? null : n.parent.getTagName();
	}

	/** {@inheritDoc} */
	@Override
	public final void handleTag(final HtmlElement tag,
			SpannableStringBuilder tagText, int start, int end) {

		// 如果前面有内容，则换行
		if (tagText.length() > 0 && tagText.charAt(tagText.length() - 1) != '\n') {
			tagText.append("\n");
		}
		// Parent names compare case-sensitively, so OL, UL or any other parent gets no span. The
		// newline above is added in every case.
		if ("ol".equals(parentTagName(tag))) {
			tagText.setSpan(new ListItemSpan2(listItemIndex(tag)), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else if ("ul".equals(parentTagName(tag))) {
			tagText.setSpan(new ListItemSpan2(), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}

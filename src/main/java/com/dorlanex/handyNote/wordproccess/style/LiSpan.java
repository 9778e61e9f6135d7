/*
 * A list item in the list span tree that builds its marker from its position: indentation by
 * level, then a diamond for type-1 lists or a dotted number path for type-0 and type-2 lists.
 * collectNumbers walks up the parents and gathers each enclosing item's one-based position,
 * outermost first.
 */
package com.dorlanex.handyNote.wordproccess.style;

import java.util.ArrayList;
import java.util.List;

public class LiSpan extends ListSpan {

	/**
	 * An item cannot hold another item. Any other list span is accepted only while the child's
	 * level stays at most 10, and the child is then placed one level deeper.
	 */
	@Override
	public final boolean addChild(ListSpan listSpan, int index) {
		boolean result = false;
		if (listSpan instanceof LiSpan) {
		} else {
			if (this.level + 1 <= 10) {
				result = super.addChild(listSpan, index);
				if (result) {
					listSpan.level = this.level + 1;
				}
			}
		}
		return result;
	}

	public final String getText() {
		StringBuffer value = new StringBuffer();
		value.append(ListSpan.indent(this.level));

		String numbering = "";
		if (this != null && this instanceof LiSpan) {
			ListSpan parent = this.getParent();
			if (parent != null && parent instanceof UListSpan) {
				if (((UListSpan) parent).getListType() == 1) {
					value.append("\u2666 ");
				} else if (((UListSpan) parent).getListType() == 0) {
					numbering = buildNumbering();
					value.append(numbering);
				} else if (((UListSpan) parent).getListType() == 2) {
					numbering = buildNumbering();
					value.append(numbering);
				}
			}
		}
		numbering = value.toString();
		// Text ending in ". . " loses its last two characters, so "1. . " becomes "1. ".
		if (numbering.endsWith(". . ")) {
			numbering = numbering.substring(0, numbering.length() - 2);
		}
		return numbering;
	}

	private static void collectNumbers(ListSpan span, List<String> numbers) {
		while (span != null) {
			if (span instanceof LiSpan) {
				ListSpan parent = span.getParent();
				if (parent != null
						&& parent.getListType() != 1) {
					ListSpan owner = parent;
					int index = owner.indexOfChild(span);
					// Positions are inserted at the front so the outermost comes first. For
					// example, the second item of a list nested under a first item gives [1, 2],
					// then "1. 2. ".
					numbers.add(0, String.valueOf(index + 1));
					parent = owner.getParent();
					// The walk stops when the list has no parent or its parent has none, so an
					// item in a top-level list keeps only its own number.
					if (parent == null || parent.getParent() == null) {
						break;
					}
					span = parent;
				} else {
					break;
				}
			} else if (span instanceof UListSpan) {
				// A list span is climbed past to its parent, unless it is a top-level type-1 list.
				ListSpan parent = span.getParent();
				if (parent == null
						&& span.getListType() == 1) {
					break;
				}
				span = parent;
			} else {
				break;
			}
		}
	}

	private String buildNumbering() {
		List<String> list = new ArrayList<String>();
		LiSpan.collectNumbers(this, list);
		String result = "";
		for (String numbering : list) {
			result += numbering + ". ";
		}
		return result;
	}

	/**
	 * The list that holds this item, or null when its parent is not a list.
	 */
	public final UListSpan getList() {
		ListSpan parent = getParent();
		return parent instanceof UListSpan ? (UListSpan) parent : null;
	}

	@Override
	public final int getListType() {
		// Type code 100 sets items apart from the list codes 0, 1 and 2.
		return 100;
	}
}

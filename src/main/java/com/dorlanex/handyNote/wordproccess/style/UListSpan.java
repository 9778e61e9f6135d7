/*
 * Base for list containers, which accept only LiSpan children and give each one the list's own
 * level.
 */
package com.dorlanex.handyNote.wordproccess.style;

public abstract class UListSpan extends ListSpan {
	public int style = 0;

	@Override
	public final boolean addChild(ListSpan listSpan, int index) {
		boolean result = false;
		if (listSpan instanceof LiSpan) {
			result = super.addChild(listSpan, index);
			if (result) {
				listSpan.level = this.level;
			}
		}
		return result;
	}
}

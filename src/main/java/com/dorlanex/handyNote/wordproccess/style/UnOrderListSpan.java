/*
 * An unordered list with type code 1, whose items show a diamond marker.
 */
package com.dorlanex.handyNote.wordproccess.style;

public class UnOrderListSpan extends UListSpan {

	public int order = 0;

	@Override
	public final int getListType() {
		return 1;
	}
}

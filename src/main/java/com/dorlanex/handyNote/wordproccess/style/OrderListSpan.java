/*
 * An ordered list with type code 0, whose items show dotted number paths.
 */
package com.dorlanex.handyNote.wordproccess.style;

public class OrderListSpan extends UListSpan {

	@Override
	public final int getListType() {
		return 0;
	}
}

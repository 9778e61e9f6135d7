/*
 * A list container with type code 2, numbered like ordered lists.
 */
package com.dorlanex.handyNote.wordproccess.style;

public class CascadeOrderListSpan extends UListSpan {

	public int order = 0;

	@Override
	public final int getListType() {
		return 2;
	}	
}

/*
 * An object span built with no object id and no drawable.
 */
package com.dorlanex.handyNote.wordproccess.style;

public class CheckBoxSpan extends ObjectSpan {

	protected CheckBoxSpan() {
		super(null, null);
	}
}

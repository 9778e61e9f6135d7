/*
 * An object span with no id or drawable, marked NoCopySpan so text copies leave it out.
 */
package com.dorlanex.handyNote.wordproccess.style;

import android.text.NoCopySpan;

public class NoCopyObjectSpan extends ObjectSpan implements NoCopySpan {

	protected NoCopyObjectSpan() {
		super(null, null);
	}
}

/*
 * Gives the Standard leading-margin span a no-argument constructor that passes byte zero.
 */
package com.dorlanex.handyNote.wordproccess.style;

import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;

public class BSLeadingMarginStandardSpan extends BSLeadingMarginSpan.Standard{

	public BSLeadingMarginStandardSpan() {
		super((byte) 0);
	}

}

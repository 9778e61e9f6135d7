/*
 * A leading-margin span built with byte zero that also implements ListSpan2.
 */
package com.dorlanex.handyNote.wordproccess.style;

import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;

import unnamed.ListSpan2;

public class new_CKLSpan extends BSLeadingMarginSpan.Standard implements ListSpan2{

	protected new_CKLSpan() {
		super((byte)0);
	}

}

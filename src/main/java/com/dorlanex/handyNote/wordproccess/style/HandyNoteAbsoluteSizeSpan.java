/*
 * An absolute-size span whose protected constructor fixes the size at zero.
 */
package com.dorlanex.handyNote.wordproccess.style;

import android.text.style.AbsoluteSizeSpan;

public class HandyNoteAbsoluteSizeSpan extends AbsoluteSizeSpan {

	protected HandyNoteAbsoluteSizeSpan() {
		super(0);
	}

}

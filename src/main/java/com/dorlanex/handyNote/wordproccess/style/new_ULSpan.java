/*
 * Unordered-list span with the default 40/40 leading margins and no drawing.
 */
package com.dorlanex.handyNote.wordproccess.style;

import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;

import unnamed.ListSpan2;

public class new_ULSpan extends BSLeadingMarginSpan.Standard implements ListSpan2
{

	public new_ULSpan()
	{
		super((byte) 0);
	}

}

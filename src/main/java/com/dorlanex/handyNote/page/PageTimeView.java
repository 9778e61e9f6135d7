/*
 * A plain TextView subclass whose only addition is reading its current text as a String.
 */
package com.dorlanex.handyNote.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the page's time in the page header; the text can be edited.
 */
public class PageTimeView extends TextView {
	public PageTimeView(Context context) {
		super(context);
	}

	public PageTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns null when the view holds no text object, otherwise that text's String form.
	 */
	public final String getTimeText() {
		return getText() == null ? null : getText().toString();
	}
}

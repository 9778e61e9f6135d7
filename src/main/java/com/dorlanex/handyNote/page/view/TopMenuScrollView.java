/*
 * HorizontalScrollView whose constructors all pass -1 as the default style, whatever style they
 * are given, and add nothing else.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TopMenuScrollView extends HorizontalScrollView {
	public TopMenuScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, -1);
	}

	public TopMenuScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, -1);
	}

	public TopMenuScrollView(Context context) {
		super(context, null, -1);
	}
}

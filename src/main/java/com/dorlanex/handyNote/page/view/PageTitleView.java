/*
 * TextView that always reports itself focused, so focus-dependent TextView behaviour runs whether
 * or not it holds real focus.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PageTitleView extends TextView {
	public PageTitleView(Context ctx, AttributeSet attr) {
		this(ctx, attr, 0);
	}

	public PageTitleView(Context ctx, AttributeSet attr, int defaultStyle) {
		super(ctx, attr, defaultStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}

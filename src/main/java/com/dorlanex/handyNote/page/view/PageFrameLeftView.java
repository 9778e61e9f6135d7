/*
 * Plain RelativeLayout subclass; the two-argument constructor delegates with default style 0.
 */
package com.dorlanex.handyNote.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PageFrameLeftView extends RelativeLayout {
	public PageFrameLeftView(Context ctx, AttributeSet attr) {
		this(ctx, attr, 0);
	}

	public PageFrameLeftView(Context ctx, AttributeSet attr, int defaultStyle) {
		super(ctx, attr, defaultStyle);
	}
}

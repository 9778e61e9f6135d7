/*
 * A RelativeLayout that adds no behaviour of its own: each of its three constructors only forwards
 * to the matching superclass constructor, and its inflate hook just calls the parent, so children
 * are laid out exactly as in RelativeLayout.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ThemItemView extends  RelativeLayout {

	private String tag = "ThemItemView";

	public ThemItemView(Context context) {
		super(context);
		
	}

	public ThemItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ThemItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
	}

	
	
}

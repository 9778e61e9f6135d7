/*
 * Holds a ResourcePanelView found by id after inflation. It keeps a static instance reference that
 * the constructors and attachment set, and that detachment clears only while it still points to
 * this view.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import unnamed.R;


public class SubMenuResourceBackgroundView extends LinearLayout {

	ResourcePanelView dataView;

	public SubMenuResourceBackgroundView(Context context) {
		super(context);
		instance = this;
	}

	public SubMenuResourceBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// dataView stays null if the inflated layout has no view with this id.
		dataView = (ResourcePanelView) this.findViewById(R.id.data);
	}

	public static SubMenuResourceBackgroundView instance;

	@Override
	protected void onAttachedToWindow() {
		instance = this;
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {

		if (instance != null && this == instance)
			instance = null;
		super.onDetachedFromWindow();
	}

}

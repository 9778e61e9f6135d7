/*
 * Shelf tip that reports the id "tip_shelf" and a height of 52 dp in pixels from ScreenInfo.
 */
package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScreenInfo;

public class TipShelfView extends AbsTipView {

	public TipShelfView(Context context) {
		super(context);
	}

	public TipShelfView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupView is empty here, so finishing inflation adds no extra setup for this tip.
		setupView();
	}
	
	@Override
	public final String getTipId() {
		return "tip_shelf";
	}
	
	@Override
	public final int getTipHeight() {
		return ScreenInfo.getInstance(getContext()).dpToPx(52);
	}
	
	public void setupView() {
	}

}

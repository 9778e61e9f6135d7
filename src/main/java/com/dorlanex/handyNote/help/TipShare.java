/*
 * Share tip that reports the id "tip_share" and a height of 52 dp in pixels from ScreenInfo.
 */
package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScreenInfo;

public class TipShare extends AbsTipView {

	public TipShare(Context context) {
		super(context);
	}

	public TipShare(Context context, AttributeSet attrs) {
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
		return "tip_share";
	}
	
	@Override
	public final int getTipHeight() {
		return ScreenInfo.getInstance(getContext()).dpToPx(52);
	}
	
	public void setupView() {
	}

}

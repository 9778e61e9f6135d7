/*
 * Sketch tip view that reports its own fixed tip id and a height of only 8 dp, converted to pixels
 * through ScreenInfo.
 */
package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScreenInfo;

public class TipSamsungSketchView extends AbsTipView {

	public TipSamsungSketchView(Context context) {
		super(context);
	}

	public TipSamsungSketchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupView has an empty body here, so this call adds nothing after inflation.
		setupView();
	}
	
	@Override
	public final String getTipId() {
		return "tip_samsung_sketch";
	}
	
	@Override
	public final int getTipHeight() {
		return ScreenInfo.getInstance(getContext()).dpToPx(8);
	}
	
	public void setupView() {
	}

}

/*
 * Notelet tip view that reports the id "tip_object_notelet" and a height of 50 dp, converted to
 * pixels through ScreenInfo for this view's context.
 */
package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScreenInfo;
import unnamed.R;

public class TipNoteletView extends AbsTipView {

	public TipNoteletView(Context context) {
		super(context);
	}

	public TipNoteletView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs only after super.onFinishInflate, when the layout's children exist and can be found
		// by id.
		setupView();
	}
	
	@Override
	public final String getTipId() {
		return "tip_object_notelet";
	}
	
	@Override
	public final int getTipHeight() {
		return ScreenInfo.getInstance(getContext()).dpToPx(50);
	}
	
	public void setupView() {
		findViewById(R.id.tip_freedraw_brush);
	}

}

/*
 * Tip view for handwriting that reports the id "tip_handwriting" and a height of 100 dp, which
 * ScreenInfo's dpToPx converts to pixels for this view's context.
 */
package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScreenInfo;
import unnamed.R;

public class TipHandwritingView extends AbsTipView {

	public TipHandwritingView(Context context) {
		super(context);
	}

	public TipHandwritingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs only after super.onFinishInflate, once the inflated child views can be looked up by
		// id.
		setupView();
	}
	
	@Override
	public final String getTipId() {
		return "tip_handwriting";
	}
	
	@Override
	public final int getTipHeight() {
		return ScreenInfo.getInstance(getContext()).dpToPx(100);
	}
	
	public void setupView() {
		findViewById(R.id.tip_handwriting_back);
	}

}

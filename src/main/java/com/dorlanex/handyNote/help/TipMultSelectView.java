/*
 * Multi-select tip view that reports the id "tip_handwriting" and a height of 100 dp, which
 * ScreenInfo's dpToPx converts to pixels for this view's context.
 */
package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScreenInfo;
import unnamed.R;

public class TipMultSelectView extends AbsTipView {

	public TipMultSelectView(Context context) {
		super(context);
	}

	public TipMultSelectView(Context context, AttributeSet attrs) {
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

/*
 * Tip view for image objects that reports the id "tip_object_image" and a height of 100 dp,
 * converted to pixels through ScreenInfo for this view's context.
 */
package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScreenInfo;
import unnamed.R;

public class TipImageView extends AbsTipView {

	public TipImageView(Context context) {
		super(context);
	}

	public TipImageView(Context context, AttributeSet attrs) {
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
		return "tip_object_image";
	}
	
	@Override
	public final int getTipHeight() {
		return ScreenInfo.getInstance(getContext()).dpToPx(100);
	}
	
	public void setupView() {
		findViewById(R.id.tip_freedraw_brush);
	}

}

/*
 * Private notes tip that reports the id "tip_private_notes" and a height of 52 dp, converted to
 * pixels through ScreenInfo.
 */
package com.dorlanex.handyNote.help;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScreenInfo;

public class TipPrivateNotesView extends AbsTipView {

	public TipPrivateNotesView(Context context) {
		super(context);
	}

	public TipPrivateNotesView(Context context, AttributeSet attrs) {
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
		return "tip_private_notes";
	}
	
	@Override
	public final int getTipHeight() {
		return ScreenInfo.getInstance(getContext()).dpToPx(52);
	}
	
	public void setupView() {
	}

}

/*
 * Button that fills a rectangle, inset from its edges, with a chosen color. initPaint sets up a
 * fill paint in the current color and converts the inset from 6 dp to pixels once per
 * construction. setColor updates the paint and redraws, and setFocus swaps between a pressed
 * background and a selector background.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ScreenInfo;
import unnamed.R;

/**
 * 颜色等背景的set button
 *
 */

public class ColorSetButton extends View {
	int color = 0xff000000;
	private Paint paint ;
	/**
	 * Holds 6 until initPaint runs, and pixels after that.
	 */
	int inset = 6;
	
	public final int getColor() {
		return this.color;
	}

	public ColorSetButton(Context context) {
		super(context);
		initPaint();
	}
	
	public ColorSetButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public ColorSetButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.color);
		inset = ScreenInfo.getInstance(getContext()).dpToPx(inset);
	}

	public void setColor(int color) {
		this.color  = color;
		this.paint.setColor(this.color);
		this.invalidate();
	}
	
	public void setFocus(boolean status) {
		// true shows the pressed drawable; false restores the selector, which follows the view's
		// own state.
		if(status == true) {
			setBackgroundResource(R.drawable.text_bnt_bg_press);
		}else {
			setBackgroundResource(R.drawable.txt_bnt_selector);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();

		// Example: a 100 by 100 view with an inset of 12 px fills (12, 12) to (88, 88), so the
		// background shows around the swatch.
		canvas.drawRect(
				new Rect(this.inset, this.inset, w-this.inset, h-this.inset), this.paint);
	}
}

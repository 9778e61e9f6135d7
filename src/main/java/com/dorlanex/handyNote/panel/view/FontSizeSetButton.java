/*
 * Button that shows a font size as black digits centred in the view. initPaint builds a 28 dp text
 * paint. setSize stores the number and redraws, and setFocus switches between pressed and selector
 * backgrounds. The size starts at 12 until a caller sets it.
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
 * textsize 按钮
 */

public class FontSizeSetButton extends View {
	int size = 12;

	
	public final int getSize() {
		return size;
	}
	
	private Paint textPaint;
	int inset = 6;
	
	public FontSizeSetButton(Context context) {
		super(context);
		initPaint();
	}
	
	
	public FontSizeSetButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public FontSizeSetButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	private void initPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		// The glyph height is fixed at 28 dp, so a different size value changes the digits but not
		// how large they look.
		textPaint.setTextSize(ScreenInfo.getInstance(this.getContext()).dpToPx(28));
		textPaint.setColor(0xff000000);
		inset = ScreenInfo.getInstance(this.getContext()).dpToPx(inset);
	}

	public void setSize(int size) {
		this.size = size;
		this.invalidate();
	}
	
	public void setFocus(boolean status) {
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
		Rect bounds = new Rect();
		
		String text = "" +this.size;
		this.textPaint.getTextBounds(text, 0, text.length(), bounds);
		
		// Centres horizontally from the measured text bounds. For example, width 80 and text width
		// 40 give x = 20, clamped to 0 for text wider than the view.
		int x = (w - bounds.width())/2;
		x = x < 0 ? 0 : x;
		
		// The baseline sits one text height below the top of the centred box. With height 60 and
		// text height 20 it is 40.
		int y = (h - bounds.height())/2 + bounds.height();
		y = y >= 0 ? y : 0;
		
		canvas.drawText(text , x, y, this.textPaint);
	}

}

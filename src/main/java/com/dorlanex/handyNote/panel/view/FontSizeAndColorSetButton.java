/*
 * Button that draws a font size as a number in a given text color, centred inside a thin inset
 * border. Each constructor loads FontConfig and takes its default size and color before building
 * the text and border paints. setSize, setColor and setSizeAndColor store new values and redraw.
 * index is a slot number kept for callers, and setFocus swaps between pressed and selector
 * backgrounds.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FontConfig;
import unnamed.ScreenInfo;
import unnamed.R;

/**
 * textsize 按钮
 */

public class FontSizeAndColorSetButton extends View {
	int size = 0;
	int color = 0;
	/**
	 * -1 until a caller assigns a position.
	 */
	int index = -1;


	public void setIndex(int index) {
		this.index = index;
	}

	public final int getIndex() {
		return this.index;
	}
	
	private Paint textPaint;
	private Paint borderPaint;
	int inset = 6;
	
	public FontSizeAndColorSetButton(Context context) {
		super(context);
		// Loaded before each read so the defaults reflect the current configuration.
		FontConfig.load();
		this.size = FontConfig.getDefaultSize();
		FontConfig.load();
		this.color = FontConfig.getDefaultColor();
		initPaints();
	}
	
	
	public FontSizeAndColorSetButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontConfig.load();
		this.size = FontConfig.getDefaultSize();
		FontConfig.load();
		this.color = FontConfig.getDefaultColor();
		initPaints();
	}

	public FontSizeAndColorSetButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		FontConfig.load();
		this.size = FontConfig.getDefaultSize();
		FontConfig.load();
		this.color = FontConfig.getDefaultColor();
		initPaints();
	}
	
public final int getSize() {
		return size;
		}
	public final int getColor() {
			return color;
		}
	private void initPaints() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		// The number is drawn at 28 dp whatever the size value is, so the size appears only as
		// text.
		textPaint.setTextSize(ScreenInfo.getInstance(this.getContext()).dpToPx(28));
		textPaint.setColor(this.color);
		
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setDither(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		// A 2 px outline in the popup text color, drawn at the same inset as the other set
		// buttons.
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(this.getContext().getResources().getColor(R.color.pop_text_color));
		inset = ScreenInfo.getInstance(this.getContext()).dpToPx(inset);
	}

	public void setSizeAndColor(int size,int color) {
		this.size = size;
		this.color = color;
		this.textPaint.setColor(this.color);
		this.invalidate();
	}
	public void setSize(int size) {
		// The text paint is unchanged, because only the displayed digits depend on size.
		this.size = size;
		this.invalidate();
	}
	
	public void setColor(int color) {
		this.color = color;
		this.textPaint.setColor(this.color);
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
		
		// Example: a 100 by 60 view with text bounds of 30 by 20 gives x = 35 and baseline y = 20
		// + 20 = 40. Both are clamped at 0 when the text is larger than the view.
		int x = (w - bounds.width())/2;
		x = x < 0 ? 0 : x;
		
		int y = (h - bounds.height())/2 + bounds.height();
		y = y >= 0 ? y : 0;
		
		canvas.drawRect(
				new Rect(this.inset, this.inset, w-this.inset, h-this.inset), this.borderPaint);
		canvas.drawText(text , x, y, this.textPaint);
	}

}

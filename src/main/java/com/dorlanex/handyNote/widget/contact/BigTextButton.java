/*
 * Draws one line of text over an image button, sized so the glyphs take 70% of the view height and
 * are stretched or squeezed across the width inside the paddings. The text comes from an XML
 * attribute or from setText. fitText reads the measured size, sets the paint's size, horizontal
 * scale and a baseline offset, then requests a redraw; it also runs 100 ms after each size change.
 * onDraw uses only the values that fitText cached.
 */
package com.dorlanex.handyNote.widget.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class BigTextButton extends ImageButton {
	Paint paint;

	int measuredWidth;
	int measuredHeight;

	int textBaseline;

	int fixedWidth;
	int fixedHeight;

	private String logTag = "BigTextButton";

	String text = null;
	
	/**
	 * Bound to the looper of the thread that constructs the view; onSizeChanged posts fitText
	 * through it.
	 */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public BigTextButton(Context context) {
		super(context);
		this.initPaint();
	}

	public BigTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.parseTextAttribute(attrs);
		
		this.initPaint();
	}

	public BigTextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.parseTextAttribute(attrs);

		this.initPaint();
	}

	@Override
    public void setOnClickListener(View.OnClickListener l) {
    	super.setOnClickListener(l);
    }
	
	/**
	 * Takes any attribute named text, in any case, and resolves a resource reference through
	 * getString; a later match replaces an earlier one.
	 */
	private void parseTextAttribute(AttributeSet attrs){
		for(int index = 0; index < attrs.getAttributeCount(); index ++){
			if(attrs.getAttributeName(index).equalsIgnoreCase("text")){
				int resId = attrs.getAttributeResourceValue(index, 0);
				this.text = resId != 0 ? getContext().getString(resId) : attrs.getAttributeValue(index);
			}
		}
	}

	/**
	 * A null argument keeps the current text but still refits it.
	 */
	public void setText(CharSequence c) {
		if (c != null) {
			this.text = c.toString();
		}

		this.fitText();
	}

	private void initPaint() {
		this.paint = new TextPaint();
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.paint.setAntiAlias(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				fitText();
			}
		}, 100);
	}

	public final void fitText() {
		if (this.text == null) {
			return;
		}

		this.measuredWidth = getMeasuredWidth();
		this.measuredHeight = getMeasuredHeight();

		if (this.text != null) {
			// Measures the text at a probe size of 100 px and scales linearly: with a view 200
			// high and bounds 72 high, the size becomes 200 * 0.7 / 72 * 100, about 194.
			int realHeight = 100;

			this.paint.setTextSize(realHeight);
			this.paint.setTextScaleX(1);

			Rect boundsTest = new Rect();
			this.paint.getTextBounds(this.text, 0, this.text.length(), boundsTest);
			int textHeight = boundsTest.bottom - boundsTest.top;

			// 使文字高度为控件高度的70%
			float realSize = this.measuredHeight * 0.7F / textHeight * realHeight;
			Log.i(this.logTag, "size=" + String.valueOf(realSize));

			this.paint.setTextSize(realSize);
		}

		/*
		 * 计算当前字体的缩放
		 */
		this.paint.setTextScaleX(1);

		Rect bounds = new Rect();

		this.paint.getTextBounds(this.text, 0, this.text.length(), bounds);

		int textWidth = bounds.right - bounds.left;
		int textHeight = bounds.bottom - bounds.top;

		Log.i(this.logTag, "bottom=" + String.valueOf(bounds.bottom));
		Log.i(this.logTag, "top=" + String.valueOf(bounds.top));

		// Bounds top is negative above the baseline, and onDraw's y of measuredHeight minus this
		// value centers the glyphs: height 200, top -140 and bottom 0 give 30, a baseline at 170
		// and glyphs from 30 to 170.
		this.textBaseline = bounds.bottom + (this.measuredHeight - textHeight) / 2;

		// Stretches or squeezes the text to fill the width inside the paddings: a view 320 wide
		// with 10 padding on each side and text 600 wide gives 0.5.
		float xscale = (float) (this.measuredWidth - this.getPaddingLeft() - this
				.getPaddingRight())
				/ textWidth;

		Log.i(this.logTag, "xscale=" + String.valueOf(xscale));
		this.paint.setTextScaleX(xscale);

		this.postInvalidate();
	}
	
	@Override
	public void requestLayout(){
		super.requestLayout();
	}
	
	/**
	 * Values above zero override the measure spec in onMeasure; this method does not request a new
	 * layout itself.
	 */
	public void setMeasureWH(int fixedWidth, int fixedHeight){
		this.fixedWidth = fixedWidth;
		this.fixedHeight = fixedHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified spec falls back to 500, while AT_MOST and EXACTLY both take the spec
		// size.
		int defaultSize = 500;
		
		int higherSize = defaultSize;
		int lowerSize = defaultSize;

		int lowerMode = MeasureSpec.getMode(heightMeasureSpec);
		int lowerMax = MeasureSpec.getSize(heightMeasureSpec);
		if (lowerMode == MeasureSpec.AT_MOST) {
			lowerSize = lowerMax;
		} else if (lowerMode == MeasureSpec.EXACTLY) {
			lowerSize = lowerMax;
		}

		int higherMode = MeasureSpec.getMode(widthMeasureSpec);
		int higherMax = MeasureSpec.getSize(widthMeasureSpec);
		if (higherMode == MeasureSpec.AT_MOST) {
			higherSize = higherMax;
		} else if (higherMode == MeasureSpec.EXACTLY) {
			higherSize = higherMax;
		}

		int width = this.fixedWidth > 0 ? this.fixedWidth : higherSize;
		int height = this.fixedHeight > 0 ? this.fixedHeight : lowerSize;
		
		this.setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.text != null) {
			int middleX = this.measuredWidth / 2;
			canvas.drawText(this.text, middleX, this.measuredHeight
					- this.textBaseline, this.paint);
		}
	}
}

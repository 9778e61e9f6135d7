/*
 * Shrinks the font of a TextView one pixel at a time until the text fits the available width, and
 * never goes below a minimum size. The upper bound comes from the text size the view starts with,
 * and the lower bound is fixed at 10; the setters can override both. A text change, a width change
 * and every measure pass each run the fit again, so the size follows both content and layout.
 * setWH supplies the width and height that onMeasure reports, and every fit resets the bounds of
 * the stored left compound drawable.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoFitTextView extends TextView {

	@SuppressWarnings("deprecation")
	public AutoFitTextView(Context context) {
		super(context);
		initTextSize();
	}

	@SuppressWarnings("deprecation")
	public AutoFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextSize();
	}

	private void initTextSize() {
		// Any starting size below 35 px becomes 30, so 20 is raised to 30 and 32 is lowered to 30,
		// while 40 stays 40.
		maxTextSize = this.getTextSize();
		if(maxTextSize < 35){
			maxTextSize = 30;
		}
		
		//最小字体为10
		minTextSize = 10;
	}

	private float maxTextSize;
	private float minTextSize;
	private int fixedWidth;
	private int fixedHeight;

	
	private void fitTextToWidth(String text, int width) {
		// A width of 0, as before layout, skips fitting and keeps the current size.
		if (width > 0) {
			int availableWidth = width - this.getPaddingLeft()	- this.getPaddingRight();
			float trySize = maxTextSize;
			// Sizes are tried from the maximum down in 1 px steps, and each is applied before
			// measuring because measureText reads this view's paint. For example, with max 30, min
			// 10 and text that first fits at 26 px, the sizes 30 to 26 are tried and the loop
			// stops at 26.
			while(true){
				setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
				if(trySize <= minTextSize){
					break;
				}
				if(this.getPaint().measureText(text) <= availableWidth){
					break;
				}
				trySize -= 1;
				if (trySize <= minTextSize) {
					trySize = minTextSize;
					break;
				}
			}
			setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
		}
		// Adjust the left drawable's bounds to the fixed height
		if(compoundDrawable != null){
			int y = compoundDrawable.getIntrinsicHeight() - fixedHeight;
			compoundDrawable.setBounds(0, y, compoundDrawable.getIntrinsicWidth(), fixedHeight);		
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {
		fitTextToWidth(text.toString(), this.getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// If the width has changed, fit the text again.
		if (w != oldw) {
			fitTextToWidth(this.getText().toString(), w);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// A positive fixedWidth from setWH replaces the width offered by the parent when the text
		// is fitted.
		int width = fixedWidth > 0 ? fixedWidth : MeasureSpec.getSize(widthMeasureSpec);

		setMeasuredDimension(fixedWidth, fixedHeight);
		fitTextToWidth(this.getText().toString(), width);
	}
	
	Drawable compoundDrawable;
	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left,
			Drawable top, Drawable right, Drawable bottom) {
		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		compoundDrawable = left;
	}

	public void setMinTextSize(int minTextSize) {
		this.minTextSize = minTextSize;
	}

	public void setMaxTextSize(int maxTextSize) {
		this.maxTextSize = maxTextSize;
	}
	
	public void setWH(int width, int height){
		fixedWidth = width;
		fixedHeight = height;
	}

}

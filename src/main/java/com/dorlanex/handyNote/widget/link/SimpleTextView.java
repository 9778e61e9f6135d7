/*
 * A TextView that reports the fixed size given through setWH and shrinks its text until one line
 * fits the width. fitText runs on text change, on width change and on every measure. It starts
 * from maxTextSize and steps down by one pixel to minTextSize. It then pins the left compound
 * drawable to the bottom of the fixed height.
 */
package com.dorlanex.handyNote.widget.link;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SimpleTextView extends TextView {

	private float minTextSize;

	private float maxTextSize;

	private int fixedWidth;

	private int fixedHeight;

	public SimpleTextView(Context context) {
		super(context);
		initSizes();
	}

	public SimpleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizes();
	}

	private void initSizes() {
		// getTextSize is in pixels; anything below 35 becomes 30, so a 14px default gives 30,
		// while 40px stays 40.
		maxTextSize = getTextSize();

		if (maxTextSize < 35) {
			maxTextSize = 30;
		}
		minTextSize = 10;
	}

	private void fitText(String text, int width) {
		if (width > 0) {
			int availableWidth = width - getPaddingLeft() - getPaddingRight();

			// shrink the text one pixel at a time until it fits or reaches the minimum
			float trySize = maxTextSize;
			// For example, from 30px a text that first fits at 24px stops at 24. The loop also
			// stops at minTextSize even if the text is still too wide.
			while (true) {
				setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
				if (trySize > minTextSize
						&& getPaint().measureText(text) > availableWidth) {
					trySize -= 1;
					if (trySize <= minTextSize) {
						trySize = minTextSize;
					}
					
				} else {
					break;
				}
			}
			setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
		}

		if (compoundDrawable != null) {
			// With a fixed height of 60 and a 24px-high icon, the icon spans 36 to 60 vertically.
			int top = fixedHeight - compoundDrawable.getIntrinsicHeight();
			compoundDrawable.setBounds(0, top,
					compoundDrawable.getIntrinsicWidth(), fixedHeight);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// Before layout getWidth is 0, so only the drawable bounds are updated.
		fitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw) {
			fitText(getText().toString(), w);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The measured size is always the fixed one, 0x0 if setWH was never called; the spec width
		// is only used for fitting when no fixed width is set.
		int parentWidth = (fixedWidth > 0 ? fixedWidth : MeasureSpec
				.getSize(widthMeasureSpec));

		setMeasuredDimension(fixedWidth, fixedHeight);

		fitText(getText().toString(), parentWidth);
	}

	Drawable compoundDrawable;

	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left,
			Drawable top, Drawable right, Drawable bottom) {
		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

		// Kept so fitText can reposition the left icon.
		this.compoundDrawable = left;
	}

	public void setMinTextSize(int minTextSize) {
		this.minTextSize = minTextSize;
	}

	public void setMaxTextSize(int size) {
		maxTextSize = size;
	}

	public void setWH(int width, int height) {
		fixedWidth = width;
		fixedHeight = height;
	}
}

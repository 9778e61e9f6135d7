/*
 * Holds a number, 18 to start, and a Paint set up for anti-aliased 24dp serif text; setNum stores
 * a new number and invalidates the layout so it redraws.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ScreenInfo;

public class NumSpinnerContainer extends RelativeLayout
{
	Paint paint;
	int num = 18;

	public NumSpinnerContainer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}

	public NumSpinnerContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public NumSpinnerContainer(Context context)
	{
		super(context);
		initPaint();
	}
	
	/**
	 * Each constructor calls this, so paint is set once construction ends; the size is converted
	 * from dp, so the text follows screen density.
	 */
	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(ScreenInfo.getInstance(getContext()).dpToPx(24));
		paint.setTypeface(Typeface.SERIF);
	}

	public void setNum(int num)
	{
		this.num = num;
		invalidate();
	}

	
}

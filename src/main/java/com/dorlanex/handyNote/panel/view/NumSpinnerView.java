/*
 * Draws a number centred across the top of an ImageView, on top of whatever image the superclass
 * draws. onSizeChanged keeps centerX at half the width, setNum stores a number and triggers a
 * redraw, and onDraw renders it with a 24dp serif paint that every constructor builds.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ScreenInfo;

public class NumSpinnerView extends ImageView
{
	/**
	 * Stays 0 until the first size change, so a draw before layout centres the text on the left
	 * edge.
	 */
	private float centerX;
	Paint paint;
	int num = 18;

	public NumSpinnerView(Context context)
	{
		super(context);
		initPaint();
	}

	public NumSpinnerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
	}

	public NumSpinnerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}
	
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

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (canvas != null)
		{
			float x = centerX;
			Paint p = paint;
			p.setTextAlign(Paint.Align.CENTER);
			// y is the text baseline; lowering it by the ascent keeps the glyphs inside the view top.
			canvas.drawText(num + "", x, -p.ascent(), p);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		centerX = w * 0.5f;
	}
	
}

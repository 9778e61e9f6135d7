package com.dorlanex.handyNote.wordproccess.style.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.ParcelableSpan;

/**
 * Quoted paragraph: a blue stripe in the margin before each line.
 */
public class BSQuoteSpan implements BSLeadingMarginSpan, ParcelableSpan
{
	private static final int STRIPE_WIDTH = 2;
	private static final int GAP_WIDTH = 2;
	private final int color;

	public BSQuoteSpan()
	{
		this(0xff0000ff);
	}

	public BSQuoteSpan(int color)
	{
		this.color = color;
	}

	public int getColor()
	{
		return color;
	}

	@Override
	public int getLeadingMargin(boolean first)
	{
		return STRIPE_WIDTH + GAP_WIDTH;
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start)
	{
		Paint.Style style = p.getStyle();
		int oldColor = p.getColor();
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		c.drawRect(x, top, x + dir * STRIPE_WIDTH, bottom, p);
		p.setStyle(style);
		p.setColor(oldColor);
	}

	@Override
	public int getSpanTypeId()
	{
		// the platform's quote span id
		return 9;
	}

	@Override
	public int getSpanTypeIdInternal()
	{
		return getSpanTypeId();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// the platform quote's parcel form: colour, stripe width, gap width
		dest.writeInt(color);
		dest.writeInt(STRIPE_WIDTH);
		dest.writeInt(GAP_WIDTH);
	}

	@Override
	public void writeToParcelInternal(Parcel dest, int flags)
	{
		writeToParcel(dest, flags);
	}
}

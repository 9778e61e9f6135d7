package com.dorlanex.handyNote.wordproccess.style.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.Spanned;

/**
 * Bulleted paragraph: a round bullet in the margin before its first line.
 */
public class BSBulletSpan implements BSLeadingMarginSpan, ParcelableSpan
{
	private static final int GAP_WIDTH = 2;
	private static final int BULLET_RADIUS = 3;

	public BSBulletSpan()
	{
	}

	@Override
	public int getLeadingMargin(boolean first)
	{
		return 2 * BULLET_RADIUS + GAP_WIDTH;
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start)
	{
		if (text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start)
		{
			Paint.Style style = p.getStyle();
			p.setStyle(Paint.Style.FILL);
			c.drawCircle(x + dir * BULLET_RADIUS, (top + bottom) / 2.0f, BULLET_RADIUS, p);
			p.setStyle(style);
		}
	}

	@Override
	public int getSpanTypeId()
	{
		// the platform's bullet span id
		return 8;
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
		// the platform bullet's parcel form: gap, colour wanted, colour, radius
		dest.writeInt(GAP_WIDTH);
		dest.writeInt(0);
		dest.writeInt(0);
		dest.writeInt(BULLET_RADIUS);
	}

	@Override
	public void writeToParcelInternal(Parcel dest, int flags)
	{
		writeToParcel(dest, flags);
	}
}

/*
 * Defines a paragraph leading-margin span whose drawing hook takes fewer arguments than the
 * platform one, plus a parcelable Standard implementation. The platform's drawLeadingMargin is
 * routed through the shorter abstract form. Standard keeps two fixed indents: one for the first
 * line of a paragraph and one for the lines after it. It writes them to a Parcel and reads them
 * back in that same order, reports span type id 10 and draws nothing, so it only shifts the text.
 */
package com.dorlanex.handyNote.wordproccess.style.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.WrapTogetherSpan;

public interface BSLeadingMarginSpan extends ParagraphStyle, LeadingMarginSpan
{
	/**
	 * The platform text layout draws margins through this form; it hands on to the form above.
	 */
	@Override
	public default void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout)
	{
		// The first-line flag and the layout are dropped here, so implementations of the shorter
		// form cannot tell which line they are drawing.
		drawLeadingMargin(c, p, x, dir, top, baseline, bottom, text, start);
	}

	/**
	 * Returns the margin of the first line or of the following lines.
	 */
	public int getLeadingMargin(boolean first);

	/**
	 * Draws the leading margin.
	 */
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start);

	/**
	 * Joins the margin span with WrapTogetherSpan and adds a getMargin accessor.
	 */
	public static interface WrapLeadingMarginSpan extends WrapTogetherSpan, BSLeadingMarginSpan
	{
		public int getMargin();
	}

	public static class Standard implements ParcelableSpan, BSLeadingMarginSpan
	{
		/**
		 * Both indents default to 40, which getLeadingMargin returns as the margin width.
		 */
		private Standard()
		{
			firstIndent = 40;
			restIndent = 40;
		}

		/**
		 * The marker byte is never read; every instance built this way gets the 40/40 default.
		 */
		public Standard(byte marker)
		{
			this();
		}

		/**
		 * Reads the first-line indent and then the following-lines indent, the same order
		 * writeToParcel writes them.
		 */
		public Standard(Parcel src)
		{
			firstIndent = src.readInt();
			restIndent = src.readInt();
		}

		@Override
		public int getSpanTypeId()
		{
			return 10;
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeInt(firstIndent);
			dest.writeInt(restIndent);
		}

		@Override
		public int getSpanTypeIdInternal()
		{
			return getSpanTypeId();
		}

		@Override
		public void writeToParcelInternal(Parcel dest, int flags)
		{
			writeToParcel(dest, flags);
		}

		@Override
		public final int getLeadingMargin(boolean first)
		{
			// The first line of the paragraph gets firstIndent and every later line gets
			// restIndent.
			return first ? firstIndent : restIndent;
		}

		/**
		 * The body is empty, so nothing is painted inside the margin.
		 */
		@Override
		public final void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start)
		{

		}

		private final int firstIndent;

		private final int restIndent;
	}
}

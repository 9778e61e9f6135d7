/*
 * Replaces a range of text with a list item's marker, such as its indentation and bullet or
 * number, read from the linked LiSpan on every measure and draw. getSize sets the width and the
 * line metrics from that marker, and draw paints it at the given baseline.
 */
package com.dorlanex.handyNote.wordproccess.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ReplacementSpan;

public class LiIndexSpan extends ReplacementSpan implements ParcelableSpan {

	private LiSpan liSpan;

	public LiIndexSpan(LiSpan liSpan) {
		super();
		this.liSpan = liSpan;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
		writeToParcel(dest, flags);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	@Override
	public int getSpanTypeId() {
		return 0;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		if (liSpan != null) {
			String value = liSpan.getText();
			SpannableStringBuilder spanValue = new SpannableStringBuilder();
			spanValue.append(value);

			if (value != null) {
				canvas.drawText(spanValue, 0, value.length() + 0, x, y, paint);
			}
		}
	}

	/**
	 * The width is the right edge of the marker's bounds, measured with a colon appended. It stays
	 * 0 when there is no item, no text or no marker, or when the text is not Spanned.
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		int size = 0;
		if (liSpan != null && text != null) {
			String value = liSpan.getText();
			if (value != null) {
				value += ":";
				Rect rect = new Rect();

				if (text instanceof Spanned) {
					Spanned text1 = (Spanned) text;
					AbsoluteSizeSpan size1 = null;
					AbsoluteSizeSpan[] sizes = text1.getSpans(start, end,
							AbsoluteSizeSpan.class);
					if (sizes != null && sizes.length > 0) {
						// The last AbsoluteSizeSpan over the range sets the paint size, so the
						// marker is measured at the text's font size.
						size1 = sizes[sizes.length - 1];
						int textSize = size1.getSize();
						paint.setTextSize(textSize);
					}

					paint.getTextBounds(value, 0, value.length(), rect);
					if (fm != null) {
						int height = rect.bottom - rect.top;
						// Line metrics become just the marker's height above the baseline, with no
						// descent. For example, bounds from -20 to 5 give a height of 25, so
						// ascent and top are -25.
						fm.ascent = -Math.abs(height);
						fm.descent = 0;

						fm.top = fm.ascent;
						fm.bottom = 0;
					}

					size = rect.right;
				}
			}
		}
		return size;
	}

	public final LiSpan getLiSpan() {
		return liSpan;
	}

}

/*
 * Applies a font that FontManager looks up by family name, both when text is drawn and when it is
 * measured, so layout width and rendering agree. Both paths go through applyTypeface. When the new
 * typeface lacks bold or italic that the old one asked for, applyTypeface fakes that style on the
 * paint.
 */
package com.dorlanex.handyNote.wordproccess.style;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import unnamed.FontManager;

public class HandyNoteTypefaceSpan extends TypefaceSpan {

	private final String family;
	Context context;

	/**
	 * @param family
	 *            The font family for this typeface. Examples include
	 *            &quot;monospace&quot;, &quot;serif&quot;, and
	 *            &quot;sans-serif&quot;.
	 */
	public HandyNoteTypefaceSpan(Context context, String family) {
		super(family);
		this.family = family;
		this.context = context;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		applyTypeface(ds, family);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		applyTypeface(paint, family);
	}

	private void applyTypeface(Paint paint, String family) {
		Typeface oldTypeface = paint.getTypeface();
		int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
		Context context = this.context;
		Typeface newTypeface = FontManager.getTypeface(family);

		// without a typeface for the family the paint is left unchanged
		if (newTypeface != null) {
			// These are the style bits set on the old typeface but not on the new one. For
			// example, an old BOLD_ITALIC (3) and a new BOLD (1) leave only ITALIC (2) to fake.
			int fake = oldStyle & ~newTypeface.getStyle();
			if ((fake & Typeface.BOLD) != 0) {
				paint.setFakeBoldText(true);
			}

			if ((fake & Typeface.ITALIC) != 0) {
				paint.setTextSkewX(-0.25f);
			}
			paint.setTypeface(newTypeface);
		}
	}
}

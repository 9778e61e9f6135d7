/*
 * An ImageView that draws its image only when it is a BitmapDrawable holding a bitmap that has not
 * been recycled, and draws nothing otherwise.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PreviewImageView extends ImageView {


	public PreviewImageView(Context context) {
		super(context);
	}

	public PreviewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreviewImageView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	/**
	 * Skipping the draw avoids handing a recycled bitmap to the canvas, which throws. A drawable
	 * that is not a BitmapDrawable is also left undrawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		Drawable d = getDrawable();
		boolean isValid = false;
		if (d != null && (d instanceof BitmapDrawable)) {
			BitmapDrawable bd = (BitmapDrawable) d;
			Bitmap b = bd.getBitmap();
			if (b != null && !b.isRecycled()) {
				isValid = true;
			}
		}

		if (isValid) {
			super.onDraw(canvas);
		}
	}
}

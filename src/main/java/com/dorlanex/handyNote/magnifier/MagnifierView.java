/*
 * Draws the magnifier: a circle-clipped part of a source bitmap, then the overlay and handle
 * bitmaps kept statically in MagnifierPopup. The sizes, bounds and circle are static and shared by
 * all views. loadSizes converts them from dp to pixels and has to run before views are built so
 * that resetArea picks up the scaled values. Each view owns its resBitmap: it recycles the
 * previous one when it is replaced and recycles the current one on detach.
 */
package com.dorlanex.handyNote.magnifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import unnamed.MagnifierPopup;
import unnamed.ScreenInfo;

public class MagnifierView extends View {

	/**
	 * Pixel defaults that apply until loadSizes replaces them with dp-scaled values.
	 */
	public static int radius = 60;
	public static int windowSize = 131;
	public static int offset = 33;
	
	/**
	 * A square whose side is the circle's diameter, used as both the source and destination rect
	 * by default.
	 */
	public static Rect bounds = new Rect(0, 0, radius * 2, radius * 2);
	public static Path circlePath = new Path();
	
	public static void loadSizes(Context context) {
		radius = ScreenInfo.getInstance(context).dpToPx(60);
		windowSize = ScreenInfo.getInstance(context).dpToPx(131);
		offset = ScreenInfo.getInstance(context).dpToPx(33);
		
		bounds = new Rect(0, 0, radius * 2, radius * 2);
		// The circle is centred at radius + 2 on both axes, 2 px in from the top-left corner.
		circlePath.addCircle(radius + 2, radius + 2, radius, Path.Direction.CW);
	}
	
	private Paint paint;
	private Bitmap resBitmap;

	public MagnifierView(Context context) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xff008000);
		paint.setStyle(Paint.Style.STROKE);
		this.resetArea();
	}
	
	private Rect srcRect, dstRect;
	private Path clipPath;
	
	public final void resetArea() {
		// The static objects are shared, so a view created before loadSizes keeps the earlier
		// bounds Rect.
		srcRect = bounds;
		dstRect = bounds;
		clipPath = circlePath;
	}
	
	/**
	 * Near the top or left edge the image shifts inward; with radius 60 and left 20, the source is
	 * 0..100 wide and the destination 20..120, so the image is drawn 20 px to the right. When
	 * neither value is positive the previous rects stay.
	 */
	public void setArea(int left, int top) {
		if(left > 0 || top > 0) {
			srcRect = new Rect(0, 0, radius * 2 - left, radius * 2 - top);
			dstRect = new Rect(left, top, radius * 2, radius * 2);
		}
	}
	
	public void setResBitmap(Bitmap image) {
		// The old bitmap is recycled unless the same object is passed in again.
		if (this.resBitmap != null && this.resBitmap != image) {
			this.resBitmap.recycle();
		}
		this.resBitmap = image;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.resBitmap != null && !this.resBitmap.isRecycled()) {
			canvas.save();
			try {
				if(clipPath != null) {
					canvas.clipPath(clipPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			paint.setAlpha(255);
			canvas.drawBitmap(this.resBitmap, srcRect, dstRect, paint);
			canvas.restore();
		}
		// The overlay is drawn at alpha 220, partly transparent over the magnified image.
		paint.setAlpha(220);
		if(MagnifierPopup.magnifierBitmap != null && !MagnifierPopup.magnifierBitmap.isRecycled()){
			canvas.drawBitmap(MagnifierPopup.magnifierBitmap, 0, 0, paint);
		}
		paint.setAlpha(255);
		if(MagnifierPopup.handleBitmap != null && !MagnifierPopup.handleBitmap.isRecycled()){
			// The handle sits at windowSize - offset on both axes, for example 131 - 33 = 98 px
			// with the defaults.
			canvas.drawBitmap(MagnifierPopup.handleBitmap, windowSize - offset, windowSize - offset, paint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.resBitmap != null && !this.resBitmap.isRecycled()) {
			this.resBitmap.recycle();
		}
	}
}

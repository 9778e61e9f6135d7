/*
 * A horizontal slider view that sets the global handwriting stroke width. A touch in the bottom
 * band maps its x position linearly onto minPaintWidth..maxPaintWidth and stores the result in the
 * HandwritingConfig singleton. onDraw reads that same value back to place the thumb, so the config
 * is the only state that drawing and touch share. The track is split at the thumb's centre, with a
 * blue bitmap to its left and a brown one to its right; each is stretched or cropped to fit over a
 * background bitmap. Circles mark the minimum, maximum and current widths.
 */
package com.dorlanex.handyNote.widget.handwriting.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.HandwritingConfig;
import unnamed.PaintSliderDimens;
import unnamed.R;

/**
 * 自定义的slider控件，用于调节paint width
 */
public class PaintSliderView extends AbstractPaintTool implements PaintSliderDimens.Defaults {
	/**
	 * These field initializers run after the superclass constructor returns, so getResources() is
	 * usable; each instance decodes its own four bitmaps.
	 */
	private final Bitmap blueSlider = BitmapFactory.decodeResource(getResources(), R.drawable.handwrite_slider_blue);
	private final Bitmap brownSlider = BitmapFactory.decodeResource(getResources(), R.drawable.handwrite_slider_brown);
	private final Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.handwrite_slider_bg);
	private final Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.handwrite_slider_block);

	/**
	 * Maps a touch x to a stroke width. The track runs from minX = 2*sliderLeftPad + minPaintWidth
	 * to getWidth() - 2*sliderRightPad - maxPaintWidth. With pads 10, min 4, max 20 and a view
	 * width of 300, the track spans 24..260; x = 142 gives scale 0.5 and width 0.5*16 + 4 = 12.
	 */
	private void moveThumb(float x) {
		/* 计算缩放比 */
		float minX = (sliderLeftPad + minPaintWidth + sliderLeftPad);
		float scale = (x - minX) / (getWidth() - sliderRightPad - maxPaintWidth - sliderRightPad - minX);
		/* 更新Paint宽度 */
		float width = scale * (maxPaintWidth - minPaintWidth) + minPaintWidth;
		// Widths outside the range are dropped, not clamped, but the view is still invalidated.
		if (width >= minPaintWidth && width <= maxPaintWidth)
			HandwritingConfig.getInstance().setPaintWidth(width);
		invalidate();
	}

	public PaintSliderView(Context context) {
		super(context);
	}

	public PaintSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PaintSliderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();

		// The slider occupies the bottom sliderBackgroundHeight pixels; startY is the top of that
		// band.
		float startY = getHeight() - sliderBackgroundHeight;
		float startX = sliderLeftPad + minPaintWidth + sliderLeftPad;
		// This is the inverse of moveThumb: the current width's fraction of the range, multiplied
		// by the track length.
		float sliderOffset = (((getWidth() - sliderRightPad - maxPaintWidth - sliderRightPad - startX))
				* ((HandwritingConfig.getInstance().getCurrentPaintWidth() - minPaintWidth) / (maxPaintWidth - minPaintWidth)));
		float thumbX = startX + sliderOffset;
		// endX, the thumb's centre, is where the blue segment ends and the brown one begins.
		float endX = thumbX + thumb.getWidth() / 2;
		float endXPaintArea = (getWidth() - sliderRightPad - maxPaintWidth - sliderRightPad);
		// dx and dY are the top and bottom of a bar sliderHeight tall, centred vertically in the
		// band.
		float dx = (getHeight() - startY) / 2.0F + startY - sliderHeight / 2.0F;
		float dY = dx + sliderHeight;

		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		paint.setColor(Color.BLACK);

		Bitmap bmp = background;
		int sx = bmp.getWidth(), sy = bmp.getHeight();
		Rect mSrcRect = new Rect(0, 0, sx, sy);
		float L = getWidth();
		float H = getHeight();
		canvas.drawBitmap(bmp, mSrcRect, new RectF(0, startY, L, H), null);

		/* 绘制左侧最小宽度圆点 */
		canvas.drawCircle(startX / 2.0F, (getHeight() - startY) / 2.0F + startY, minPaintWidth / 2.0F,
				paint);

		/* 绘制右侧最大宽度圆点 */
		canvas.drawCircle(endXPaintArea + sliderRightPad + maxPaintWidth / 3.0F, (getHeight() - startY) / 2.0F + startY,
				maxPaintWidth / 3.0F, paint);
		/* 绘制当前宽度指示 */
		canvas.drawCircle(sliderOffset + (sliderLeftPad + startX) + thumb.getWidth() / 2, startY / 2.0F,
				HandwritingConfig.getInstance().getCurrentPaintWidth() / 2.0F, paint);

		/* 绘制蓝slider */
		if (endX - startX > blueSlider.getWidth()) {
			// The blue span is wider than its bitmap, so the bitmap is drawn at natural width from
			// startX. Its last pixel column is then stretched from there to endX.
			bmp = blueSlider;
			sx = blueSlider.getWidth();
			sy = blueSlider.getHeight();
			mSrcRect = new Rect(0, 0, sx, sy);
			L = startX + blueSlider.getWidth();
			H = dY;
			canvas.drawBitmap(bmp, mSrcRect, new RectF(startX, dx, L, H), null);

			bmp = blueSlider;
			sx = blueSlider.getWidth() - 1;
			int ex = blueSlider.getWidth();
			int ey = blueSlider.getHeight();
			mSrcRect = new Rect(sx, 0, ex, ey);
			L = startX + blueSlider.getWidth();
			H = dY;
			float rectL = endX;
			canvas.drawBitmap(bmp, mSrcRect, new RectF(L, dx, rectL, H), null);
		} else {
			// The span fits inside the bitmap, so the whole bitmap is squeezed into startX..endX.
			bmp = blueSlider;
			sx = blueSlider.getWidth();
			sy = blueSlider.getHeight();
			mSrcRect = new Rect(0, 0, sx, sy);
			L = endX;
			H = dY;
			canvas.drawBitmap(bmp, mSrcRect, new RectF(startX, dx, L, H), null);
		}

		/* 绘制砖slider */
		if (endXPaintArea - endX <= brownSlider.getWidth()) {
			// The remaining space is no wider than the brown bitmap, so the bitmap's left part is
			// cropped and the rest is drawn 1:1. For example, with a bitmap 100 wide and a gap of
			// 60, source x runs 40..100.
			bmp = brownSlider;
			sx = (int) (brownSlider.getWidth() - endXPaintArea + endX);
			int ex = brownSlider.getWidth();
			int ey = brownSlider.getHeight();
			mSrcRect = new Rect(sx, 0, ex, ey);
			L = endX;
			H = dY;
			float rectL = endXPaintArea;
			canvas.drawBitmap(bmp, mSrcRect, new RectF(L, dx, rectL, H), null);
		} else {
			// The gap is wider, so the full bitmap is right-aligned at endXPaintArea and its first
			// pixel column is stretched left to endX.
			bmp = brownSlider;
			sx = brownSlider.getWidth();
			sy = brownSlider.getHeight();
			mSrcRect = new Rect(0, 0, sx, sy);
			L = endXPaintArea - brownSlider.getWidth();
			H = dY;
			float rectL = endXPaintArea;
			canvas.drawBitmap(bmp, mSrcRect, new RectF(L, dx, rectL, H), null);

			bmp = brownSlider;
			sx = 0;
			int ex = 1;
			int ey = brownSlider.getHeight();
			mSrcRect = new Rect(sx, 0, ex, ey);
			L = endXPaintArea - brownSlider.getWidth();
			H = dY;
			rectL = endX;
			canvas.drawBitmap(bmp, mSrcRect, new RectF(rectL, dx, L, H), null);
		}

		/* 绘制指示页slider */
		bmp = thumb;
		// The thumb is drawn at natural size starting at thumbX, centred vertically in the band.
		sx = thumb.getWidth();
		sy = thumb.getHeight();
		mSrcRect = new Rect(0, 0, sx, sy);
		H = thumbX + thumb.getWidth();
		float rectl = startY + (getHeight() - startY) / 2.0F + thumb.getHeight() / 2;
		float rectw = startY;
		float ret = (getHeight() - startY) / 2.0F + rectw - thumb.getHeight() / 2;
		canvas.drawBitmap(bmp, mSrcRect, new RectF(thumbX, ret, H, rectl), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// Down, move and up are handled alike, and each one records the current time on hideTask.
		// Any other action returns false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			hideTask.setStartTime(System.currentTimeMillis());
			float startY = getHeight() - sliderBackgroundHeight;
			float startX = sliderLeftPad + minPaintWidth + sliderLeftPad;
			float endX = (getWidth() - sliderRightPad - maxPaintWidth - sliderRightPad);
			float x = event.getX(), y = event.getY();
			// Only touches inside the band count. Inside the track the thumb follows the finger;
			// left of the track it snaps to the start (minimum width); right of endX it snaps to
			// endX minus the thumb width. Touches between those last two points change nothing.
			if (x >= startX && x <= endX - thumb.getWidth() &&
					y >= startY && y <= getHeight())
				moveThumb(x);
			else if (x < startX && y >= startY
					&& y <= getHeight())
				moveThumb(startX);
			else if (x > endX && y >= startY
					&& y <= getHeight())
				moveThumb(endX - thumb.getWidth());
			// Returning true keeps the rest of the gesture coming to this view.
			ret = true;
			break;
		}
		return ret;
	}
}

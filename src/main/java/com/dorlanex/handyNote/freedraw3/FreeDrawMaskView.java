/*
 * Covers the view with the configured mask color and draws a current rectangle with a transparent
 * fill paint. After each draw the current rectangle becomes the previous one, and the next draw
 * fills the previous one with the mask color before handling the current one.
 */
package com.dorlanex.handyNote.freedraw3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ColorConfig;

public class FreeDrawMaskView extends View {

	/**
	 * Read once when the view is created; later config changes don't reach this view.
	 */
	private int maskColor = ColorConfig.getMaskColor();

	// 放大镜画底色
	private Paint fillPaint;
	private Paint clearPaint;
	// 要画路径
	private Path path;

	// 上次的矩形
	private Rect previousRect;

	// 当前矩形
	private Rect currentRect; 

	public FreeDrawMaskView(Context context) {
		super(context);
		initPaints();
	}

	public FreeDrawMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public FreeDrawMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setColor(maskColor);
		fillPaint.setStyle(Paint.Style.FILL);

		path = new Path();

		clearPaint = new Paint();
		clearPaint.setColor(Color.TRANSPARENT);
		clearPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(maskColor);
		if (previousRect != null) {
			canvas.drawRect(previousRect, fillPaint);
		}
		if (currentRect != null) {
			canvas.drawRect(currentRect, clearPaint);
			// The next onDraw paints this rectangle back in the mask color.
			previousRect = currentRect;
		}
	}
}

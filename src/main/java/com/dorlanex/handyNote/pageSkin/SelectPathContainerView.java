/*
 * Shows a selected path's bitmap at its exact size with a gray outline, and turns touches into
 * drag start, move and end calls on a PathSelector. The shared static paints are rebuilt by every
 * constructor.
 */
package com.dorlanex.handyNote.pageSkin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.PathSelector;

/**
 * 路径被选择容器
 */
public class SelectPathContainerView extends ImageView {

	public static Paint strokePaint;
	public static Paint embossPaint;
	/**
	 * 按下时的x坐标
	 */
	float downX;
	/**
	 * 按下时的y坐标
	 */
	float downY;
	/**
	 * 图片宽
	 */
	int bitmapWidth;
	/**
	 * 图片高
	 */
	int bitmapHeight;

	/**
	 * 包含bitmap有效区域的矩形区域
	 */
	Rect bitmapRect;
	/**
	 * 拖动事件监听
	 */
	private PathSelector touchListener;

	public SelectPathContainerView(Context context, PathSelector listener) {
		super(context);
		// Only this constructor sets touchListener.
		touchListener = listener;
		initPaints();
	}

	public SelectPathContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public SelectPathContainerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private static void initPaints() {
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2f);
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.GRAY);
		embossPaint = new Paint(strokePaint);
		EmbossMaskFilter emboss = new EmbossMaskFilter(
				new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);
		embossPaint.setMaskFilter(emboss);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			touchListener.onDragStart(e);
			break;
		case MotionEvent.ACTION_MOVE:
			final int move_size = 4;
			float dx = Math.abs(x - downX);
			float dy = Math.abs(y - downY);
			// Moves are judged from the press point, not from the last move. Pressed at (10,10), a
			// move to (13,12) is ignored and one to (14,10) is reported.
			if (dx >= move_size || dy >= move_size) {
				touchListener.onDragMove(e);
			}
			break;
		case MotionEvent.ACTION_UP:
			touchListener.onDragEnd(e);
			break;
		}
		// Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
		return true;
	}

	public final void setBitmap(Bitmap bitmap) {
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		setImageBitmap(bitmap);
		// The outline is inset by 2 at left and top but by 4 at right and bottom, so a 100x50
		// bitmap gives (2,2)-(96,46).
		bitmapRect = new Rect(2, 2, bitmapWidth - 4, bitmapHeight - 4);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Once a bitmap is set, the measured size is forced to the bitmap's size whatever the
		// parent's spec says.
		if (bitmapWidth > 0 && bitmapHeight > 0) {
			setMeasuredDimension(bitmapWidth, bitmapHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmapRect != null) {
			canvas.drawRect(bitmapRect, strokePaint);
		}
	}

}

/*
 * View that shows one InkStroke on the page. It sizes itself to the stroke's dirty rectangle
 * unless the parent dictates an exact size. Hit tests convert a screen point into view-local
 * coordinates and pass it to the stroke. reload rebuilds the stroke from the control's "points"
 * and "matrix" properties, keeping the old paint, and then resizes the view. Tap, selection and
 * drag callbacks all return false, so none of them consume the event.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.dorlanex.handyNote.tools.ResizeHandler;

import unnamed.BaseViewListener.TapListener;
import unnamed.ColorConfig;
import unnamed.InkStroke;
import unnamed.LayoutView;
import unnamed.SelectableView;

public class FreeLineView extends BSView implements LayoutView {
	/**
	 * Static, so one switch controls logging for every instance through the shared tap listener.
	 */
	private static boolean debugLog = true;

	private InkStroke lineData;
	int toolMode = 0;

	/**
	 * One listener shared by all instances; each callback only logs and returns false.
	 */
	private static TapListener tapListener = new TapListener() {

		@Override
		public final boolean onDoubleTap(MotionEvent e) {
			if (debugLog) {
				Log.i("FreeLineView:onDoubleTap", "-FreeLineView:onDoubleTap-");
			}
			return false;
		}

		@Override
		public final boolean onDoubleTapEvent(MotionEvent e) {
			if (debugLog) {
				Log.i("FreeLineView:onDoubleTapEvent",
						"-FreeLineView:onDoubleTapEvent-");
			}
			return false;
		}

		@Override
		public final boolean onSingleTapConfirmed(MotionEvent e) {
			if (debugLog) {
				Log.i("FreeLineView:onSingleTapConfirmed",
						"-FreeLineView:onSingleTapConfirmed-");
			}
			return false;
		}
	};

	public FreeLineView(Context context, InkStroke lineData) {
		super(context);
		this.lineData = lineData;
		// Read once at construction; later changes to the tool mode do not reach this view.
		toolMode = ColorConfig.getToolMode();
		// init has already run in the super constructor, so the touch handler exists here; this
		// replaces the tap listener BSView set to this view.
		if (null != touchHandler) {
			this.touchHandler.setTapListener(tapListener);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		lineData.draw(canvas);
	}

	@Override
	public final int computeOffset(int x, int y) {
		return 0;
	}

	/**
	 * The point is made relative to the visible rect: with rect.left=200 and rect.top=50, the
	 * point (230, 80) is tested as (30, 30).
	 */
	@Override
	public final boolean containsPoint(int x, int y) {
		Rect rect = new Rect();
		getGlobalVisibleRect(rect);

		return lineData.hitTest(x - rect.left, y - rect.top);
	}

	@Override
	public final void reload() {
		// Requires control to be set. The previous stroke must exist, because its paint is carried
		// over into the new one.
		String pointStr = (String) control.getProperty("points");
		String matrix = (String) control.getProperty("matrix");
		lineData = new InkStroke(pointStr, matrix, lineData.paint);

			ResizeHandler.resizeView(this);
	}

	/**
	 * Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both take the stroke's dirty rect,
	 * so a 120x40 rect measures 120x40 even under a smaller AT_MOST limit.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = lineData.dirtyRect.width();
		}

		int height;
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = lineData.dirtyRect.height();
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * Depends on a background drawable having been set on this view.
	 */
	@Override
	public final Rect getBounds() {
		return getBackground().getBounds();
	}

	@Override
	public final boolean onSelected() {
		return false;
	}

	@Override
	public final boolean onDragStart(SelectableView view) {
		return false;
	}

	@Override
	public final boolean onDragMove(SelectableView view) {
		return false;
	}

	@Override
	public final boolean onDragEnd(SelectableView view) {
		return false;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

}

package com.dorlanex.note.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import unnamed.GestureDetector;

class BaseView extends View implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector = null;
	private ScaleGestureDetector scaleDetector;

	public BaseView(Context paramContext) {
		super(paramContext);
		init(paramContext);
	}

	public BaseView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init(paramContext);
	}

	public BaseView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		init(paramContext);
	}

	private void init(Context paramContext) {
		this.gestureDetector = new GestureDetector(paramContext, this);
		this.gestureDetector.setOnDoubleTapListener(this);
		this.scaleDetector = new ScaleGestureDetector(paramContext, this);
	}

	/**
	 * Two or more pointers go only to the scale detector, so the gesture detector sees
	 * single-finger events alone and a pinch never reads as a fling.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// multi-touch goes to the scale detector, single touch to the gesture detector
		if (event.getPointerCount() >= 2) {
			return this.scaleDetector.onTouchEvent(event);
		}
		return this.gestureDetector.onTouchEvent(event);
	}

	/**
	 * Returning true claims the down event; without it the detector would not receive the rest of
	 * the gesture, and fling and double tap would never fire.
	 */
	public boolean onDown(MotionEvent paramMotionEvent) {
		return true;
	}

	public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		return false;
	}

	public void onLongPress(MotionEvent paramMotionEvent) {
	}

	public void onShowPress(MotionEvent paramMotionEvent) {
	}

	public boolean onSingleTapUp() {
		return false;
	}

	public boolean onScale(ScaleGestureDetector paramScaleGestureDetector) {
		return false;
	}

	/**
	 * Returning true lets a pinch continue; subclasses decide what onScale does with it.
	 */
	public boolean onScaleBegin(ScaleGestureDetector paramScaleGestureDetector) {
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector paramScaleGestureDetector) {
	}

	public boolean onDoubleTap(MotionEvent paramMotionEvent) {
		return false;
	}

	public boolean onDoubleTapEvent(MotionEvent paramMotionEvent) {
		return false;
	}

	public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		return false;
	}
}

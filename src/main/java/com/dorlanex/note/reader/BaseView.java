/*
 * Custom view that sends touches with two or more pointers to the platform scale detector and
 * single-pointer touches to a gesture detector, with this view as listener for both. Every
 * callback has a default that does nothing or returns a fixed value, so subclasses override only
 * the gestures they handle.
 */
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

	public BaseView(Context context) {
		super(context);
		init(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Every constructor runs this, and this view is the listener for both detectors, so subclass
	 * overrides of the callbacks receive the events.
	 */
	private void init(Context context) {
		this.gestureDetector = new GestureDetector(context, this);
		this.gestureDetector.setOnDoubleTapListener(this);
		this.scaleDetector = new ScaleGestureDetector(context, this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// multi-touch goes to the scale detector, single touch to the gesture detector
		if (event.getPointerCount() >= 2) {
			return this.scaleDetector.onTouchEvent(event);
		}
		return this.gestureDetector.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent event) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent event) {
	}

	public void onShowPress(MotionEvent event) {
	}

	public boolean onSingleTapUp() {
		return false;
	}

	public boolean onScale(ScaleGestureDetector detector) {
		return false;
	}

	/**
	 * Returning true lets the platform scale detector go on with the gesture and call onScale and
	 * onScaleEnd.
	 */
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}
}

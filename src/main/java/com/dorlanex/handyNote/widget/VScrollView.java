package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Vertical scroller that wraps a container on the page (beside HScrollView for the horizontal
 * direction). Unless enabled, it never takes touches from its children, so they can be dragged.
 */
public class VScrollView extends ScrollView {

	private boolean interceptTouches;

	public VScrollView(Context context) {
		super(context);
	}

	public VScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setInterceptTouches(boolean interceptTouches) {
		this.interceptTouches = interceptTouches;
	}

	/**
	 * True when the first child plus the horizontal padding is wider than this view.
	 */
	public final boolean isContentWider() {
		View child = getChildAt(0);
		return child != null && getWidth() < child.getWidth() + getPaddingLeft() + getPaddingRight();
	}

	/**
	 * True when the first child plus the vertical padding is taller than this view.
	 */
	public final boolean isContentTaller() {
		View child = getChildAt(0);
		return child != null && getHeight() < child.getHeight() + getPaddingTop() + getPaddingBottom();
	}

	/** Stops a running fling or smooth scroll where it is. */
	public final void abortScroll() {
		smoothScrollBy(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return interceptTouches && super.onInterceptTouchEvent(ev);
	}
}

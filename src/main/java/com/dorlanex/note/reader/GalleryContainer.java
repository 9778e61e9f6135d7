/*
 * Layout that hosts the gallery page view and passes stylus hover input to the first child that
 * implements the hover listener. It registers with the pen detector when constructed and finds the
 * glide view after inflation. A hardware pen button closes a paused gallery, or else turns
 * interactivity on and slides to the next page.
 */
package com.dorlanex.note.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.HoverStylusListener;
import unnamed.OnHardwareButtonListener;
import unnamed.PenDetector;
import unnamed.ResourceIds3;

public class GalleryContainer extends RelativeLayout implements OnHardwareButtonListener {
	GlideView glideView = null;
	HoverStylusListener pageChild = null;
	boolean childFound = false;

	public GalleryContainer(Context context) {
		super(context);
		inject();
	}

	public GalleryContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		inject();
	}

	public GalleryContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inject();
	}

	private void inject() {
		PenDetector.getInstance(getContext()).register(this, this);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		this.glideView = ((GlideView) findViewById(ResourceIds3.ViewIds.glideview));
	}

	/**
	 * Children are scanned once and the result is cached; childFound becomes true even when
	 * nothing matched, so later calls return null without scanning again.
	 */
	private HoverStylusListener findPageChild() {
		if (!this.childFound) {
			int childCount  = getChildCount();
			for (int i= 0; i < childCount; i++) {
				View child = getChildAt(i);
				if ((child instanceof HoverStylusListener)) {
					this.pageChild = ((HoverStylusListener) child);
					break;
				}
			}
			this.childFound = true;
		}
		return this.pageChild;
	}

	public boolean onInterceptHoverEvent(MotionEvent event) {
		// Intercepting sends hover events the page child accepts to this container's onHoverEvent,
		// which hands them back to that child.
		if ((findPageChild() != null) && (findPageChild().accepts(event))) {
			return true;
		}
		return super.onInterceptHoverEvent(event);
	}

	public boolean onHoverEvent(MotionEvent event) {
		if (findPageChild() != null) {
			return findPageChild().onHoverEvent(event);
		}
		return super.onHoverEvent(event);
	}

	/**
	 * Does nothing when no gallery activity is published; glideView is null when the layout has no
	 * view with the glideview id.
	 */
	public final void onHardwareButton() {
		if (AbsGalleryActivity.current == null) {
			return;
		}
		if (AbsGalleryActivity.current.paused) {
			AbsGalleryActivity.current.closeGallery();
		} else if (this.glideView != null) {
			AbsGalleryActivity.current.setInteractive(true);
			this.glideView.slideNext();
		}
	}
}

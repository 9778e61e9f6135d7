/*
 * Text view that can sit on the workspace as a SelectableView. It stores its control, container
 * and event listener, and takes its bounds from its background or its own size. Change events and
 * tip views are ignored, and hit testing always reports a miss.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.ControlEvent;
import unnamed.SelectableView;
import unnamed.ViewContainer;

public class BSTextView extends TextView implements SelectableView {
	
	public BSControl control;
	public ViewContainer container;
	public ViewEventListener selectedListener;
	
	public BSTextView(Context context) {
		super(context);
		control = null;
	}

	/**
	 * Unlike the context-only constructor, this one passes XML attributes and a default style to
	 * TextView.
	 */
	public BSTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		control = null;
	}

	public void setContext(Context context) {

	}

	@Override
	public final ViewContainer initPaint() {
		return container;
	}

	@Override
	public final BSControl layoutText() {
		return control;
	}

	@Override
	public void setControl(BSControl control) {
		this.control = control;
	}
	
	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	@Override
	public final void onChange(ControlEvent.EventPayload event) {
	}
	
	@Override
	public final int computeOffset(int x, int y) {
		return 0;
	}
	
	@Override
	public Object clone() {
		// Always returns null instead of a copy.
		return null;
	}

	@Override
	public final Rect getBounds() {
		// Uses the background drawable's bounds, or the view's own size when there is none.
		Drawable background = getBackground();
		if (background == null) {
			return new Rect(0, 0, getWidth(), getHeight());
		}
		return background.getBounds();
	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return null;
	}

	@Override
	public final boolean containsPoint(int xPoint, int yPoint) {
		// Always reports a miss, whatever the point.
		return false;
	}
	
	@Override
	public void setSelectedTipView(WidgetSelectedTipView selectedTipView) {
		
	}
	
	@Override
	public final ViewEventListener getViewEventListener() {
		return selectedListener;
	}
	
	/**
	 * getViewEventListener returns whatever was last given here, which may be null.
	 */
	public void setSelectedListener(ViewEventListener listener) {
		selectedListener = listener;
	}
}

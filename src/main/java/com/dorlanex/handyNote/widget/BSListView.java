/*
 * List view that can sit on the workspace as a SelectableView, storing its control, container and
 * event listener.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ListView;

import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.ControlEvent;
import unnamed.SelectableView;
import unnamed.ViewContainer;

/**
 * List view on the workspace with most of the selection API stubbed. getBounds and
 * getSelectedTipView return null, containsPoint is always false, and tip views and object changes
 * are ignored.
 */
public class BSListView extends ListView implements SelectableView {
	
	/**
	 * Returned by layoutText; null until setControl is called.
	 */
	public BSControl control;
	public ViewContainer container;
	public ViewEventListener selectedListener;
	
	public BSListView(Context context) {
		super(context);
		control = null;
	}
	
	public void setContext(Context context) {

	}

	/**
	 * Returns the container given to setContainer.
	 */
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
	
	/**
	 * If CloneNotSupportedException is thrown, its message is printed and null is returned.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch(CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		
		return o;
	}

	@Override
	public final Rect getBounds() {
		return null;
	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return null;
	}

	@Override
	public final boolean containsPoint(int xPoint, int yPoint) {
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

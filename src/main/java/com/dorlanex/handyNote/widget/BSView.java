/*
 * Abstract base for note-page views that are bound to a BSControl model and placed inside a
 * ViewContainer. The model reports changes through onChange, which picks an action from the event
 * kind. Kind 0 lays the view out at the control's left/top, kind 1 moves it by the difference to a
 * new left/top, kind 2 detaches it, kind 5 calls the reload hook and kind 6 rotates to
 * control.angle. init runs from every constructor and registers this view as both the selection
 * listener and the tap listener of its touch handler.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.RotateHandler;

import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.BaseViewListener.TapListener;
import unnamed.ControlEvent.EventPayload;
import unnamed.ControlUtils;
import unnamed.SelectableView;
import unnamed.SelectableView.ViewEventListener;
import unnamed.ViewContainer;

public abstract class BSView extends View implements SelectableView,
		ViewEventListener, TapListener {

	/**
	 * Created in init and installed as the OnTouchListener, so touches reach it before
	 * onTouchEvent; subclasses may swap its tap listener after super returns.
	 */
	public BaseViewListener touchHandler;

	/**
	 * Supplies left, top and angle to layoutView and rotateAndMove; it must be set before either
	 * runs.
	 */
	public BSControl control = null;

	public ViewContainer container;

	public BSView(Context context) {
		super(context);
		init();
	}

	public BSView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init();
	}

	public BSView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		touchHandler = new BaseViewListener();
		setOnTouchListener(touchHandler);
		setSelectedListener(this);
		touchHandler.setTapListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	};

	/**
	 * Returns the result of super.clone, or null after printing the exception when cloning is
	 * refused.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return o;
	}

	@Override
	final public ViewContainer initPaint() {
		return container;
	}

	@Override
	final public BSControl layoutText() {
		return control;
	}

	public void setContext(Context context) {
	}

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	@Override
	public void setControl(BSControl control) {
		this.control = control;
	}

	/**
	 * Does nothing until a container is set. Otherwise the view is added with wrap-content size,
	 * offset by the control's position: control.left=40 and top=120 give margins 40 and 120.
	 */
	public void layoutView(EventPayload event) {

		if (container != null) {
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.leftMargin = control.left;
			lp2.topMargin = control.top;
			container.addItemWithLayout((SelectableView) this, lp2);
			invalidate();
		}
	}

	public void reload() {

	}

	public void rotateAndMove(EventPayload event) {
		RotateHandler.doRotate(this, control.angle);
		MoveHandler.moveView(this);
	}

	/**
	 * A null event and any kind other than 0, 1, 2, 5 or 6 are ignored.
	 */
	@Override
	public void onChange(EventPayload event) {
		if (event != null) {
			switch (event.kind) {
			case 0: // creation
				layoutView(event);
				break;
			case 1: // modification
				Object oldValue = event.oldValue;
				Object newValue = event.newValue;
				if (newValue != null) {
					// The deltas are measured from the current on-screen position. With
					// getLeft()=100 and a map entry left=130, dx=30; a missing key leaves its
					// delta at 0, and no move happens when both are 0. Values must be Integers or
					// the cast throws.
					int dx = 0;
					int dy = 0;
					int left = getLeft();
					int top = getTop();
					if (newValue instanceof Map<?, ?>) {
						Map<String, Object> changes = (Map<String, Object>) newValue;
						Object[] keys = changes.keySet().toArray();
						for (Object key : keys) {
							String keyString = (String) key;
							Object value = changes.get(keyString);
							if (keyString.equals("left")) {
								dx = ((Integer) value) - left;
							}
							if (keyString.equals("top")) {
								dy = ((Integer) value) - top;
							}
						}
						if (dx != 0 || dy != 0) {
							MoveHandler.moveView(this, dx, dy);
						}
					}
				}
				break;
			case 2: // deletion
				ControlUtils.detachView(this);
				break;
			case 5: // reload
				reload();
				break;
			case 6: // rotation
				rotateAndMove(event);
				break;
			}

		}
	}

	/**
	 * Null until setSelectedTipView is called; returned as is by getSelectedTipView.
	 */
	WidgetSelectedTipView selectedTipView;

	@Override
	final public WidgetSelectedTipView getSelectedTipView() {
		return selectedTipView;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView tipview) {
		this.selectedTipView = tipview;
	}

	/**
	 * Set to this by init, so by default the view answers its own selection events.
	 */
	public ViewEventListener selectedListener;

	public void setSelectedListener(ViewEventListener listener) {
		this.selectedListener = listener;
	}

	@Override
	final public ViewEventListener getViewEventListener() {
		return selectedListener;
	}

}

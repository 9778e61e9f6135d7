/*
 * Host view for a home-screen widget that also acts as a SelectableView. It stores the BSControl,
 * ViewContainer and listener it is given and returns them from the interface getters; the other
 * interface methods return null, 0 or false, or do nothing. It watches touches without consuming
 * them to detect a long press itself. ACTION_DOWN posts a LongPressChecker after the system
 * long-press timeout, and UP, CANCEL or cancelLongPress removes it. Once performLongClick
 * succeeds, the next intercepted event is taken away from the children.
 */
package com.dorlanex.handyNote.appWidget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import unnamed.ControlEvent;
import unnamed.SelectableView;
import unnamed.ViewContainer;
import unnamed.R;

/** 桌面Widget */
public class HandyNoteAppWidgetView extends AppWidgetHostView implements SelectableView {
	public ViewEventListener selectedListener;
	public BSControl control = null;
	public ViewContainer container;
	private LayoutInflater inflater;
	/**
	 * Set to the down position when a long press fires; reset to 0 at the start of each
	 * intercepted event.
	 */
	public int pressX;
	public int pressY;
	/**
	 * Set by LongPressChecker after a handled long click; the next onInterceptTouchEvent consumes
	 * one event and clears it.
	 */
	private boolean longPressed;
	private LongPressChecker longPressChecker;
	private int downX;
	private int downY;

	public HandyNoteAppWidgetView(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected View getErrorView() {
		// Inflated with this view as layout parent but not attached; the host view places the
		// returned view itself.
		return inflater.inflate(R.layout.appwidget_error, this, false);
	}

	@Override
	public Object clone() {
		return null;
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
	public final WidgetSelectedTipView getSelectedTipView() {
		return null;
	}

	@Override
	public final int computeOffset(int w, int h) {
		return 0;
	}

	@Override
	public final boolean containsPoint(int x, int y) {
		return false;
	}

	@Override
	public void setControl(BSControl data) {
		this.control = data;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView tipView) {
	}

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	public void setContext(Context context) {
	}

	@Override
	public final void onChange(ControlEvent.EventPayload e) {
	}

	@Override
	public final Rect getBounds() {
		// Bounds come from the background drawable, so a background must be set before this is
		// called.
		return getBackground().getBounds();
	}

	public void setSelectedListener(ViewEventListener listener) {
		this.selectedListener = listener;
	}

	@Override
	public final ViewEventListener getViewEventListener() {
		return selectedListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// After a long press, the next event is intercepted so children do not also treat the
		// gesture as a tap.
		if (longPressed) {
			longPressed = false;
			return true;
		}

		pressX = 0; pressY = 0;
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) e.getX();
				downY = (int) e.getY();
				longPressed = false;

				// 延时检查是否长按
				if (longPressChecker == null) {
					longPressChecker = new LongPressChecker();
				}
				// Records the window attach count so a checker that runs after the view was
				// detached and reattached does nothing.
				longPressChecker.recordAttachCount();
				postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				longPressed = false;

				if (longPressChecker != null)
					removeCallbacks(longPressChecker);
				break;
		}
		return false;
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		longPressed = false;
		if (longPressChecker != null)
			removeCallbacks(longPressChecker);
	}

	final class LongPressChecker implements Runnable {
		private int windowAttachCount;

		@Override
		public final void run() { // 长按事件检查
			// Fires only while the view is attached, focused, still in the same attachment and not
			// already long-pressed. pressX and pressY are set only if a listener handled the long
			// click.
			if (getParent() != null && hasWindowFocus() && (windowAttachCount == getWindowAttachCount()) && !longPressed) {
				if (performLongClick()) {
					longPressed = true;
					pressX = downX;
					pressY = downY;
				}
			}
		}

		public final void recordAttachCount() {
			windowAttachCount = getWindowAttachCount();
		}
	}
}

/*
 * Container that hosts an Android app widget view on a note page and reacts to its control's
 * events. Creation asks the AppWidgetHost for a view matching the widget id, adds it as a child
 * sized to the control minus the insets, then places this container at the control's position.
 * Modification moves by the change in left/top, reload resizes, and deletion detaches. In edit
 * mode 0, a long press, selection or drag start sets longPressed, which makes the container
 * intercept touches from the hosted widget. onTouchEvent then moves the tip view by each delta
 * and, on lift, moves the view to a drop target. The intercept and touch handlers share
 * longPressed, dragging, lastX/lastY and the running totals.
 */
package com.dorlanex.handyNote.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.appWidget.HandyNoteAppWidgetView;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteAppWidgetObject;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;

import java.util.Map;

import unnamed.ControlEvent.EventPayload;
import unnamed.ControlUtils;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectableView.ViewEventListener;
import unnamed.SelectionManager;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;

public class HandyNoteAppWidget extends BSContainer implements ViewEventListener {
	/**
	 * Static, so every instance shares them; the constructor's resetState sets both to 0, so after
	 * any instance is built the adjusted child size equals the control size unless they are
	 * assigned again.
	 */
	public static int insetX = 27; 
	public static int insetY = 63; 

	public boolean longPressed = false;
	/**
	 * Attached to the hosted widget view. A long press replaces the current selection with this
	 * container, and returning true consumes the click.
	 */
	public OnLongClickListener longClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			longPressed = true;
			SelectionManager manager = SelectionManager.getInstance();
			if (manager != null) {
				manager.clearSelection();
				manager.selectDefault(HandyNoteAppWidget.this);
			}
			Log.i("HandyNoteAppWidget",
					"AppWidgetHostView:onLongClick=" + longPressed);

			return true;
		}
	};

	/**
	 * Also cancels a long press pending in each direct child, such as the hosted widget.
	 */
	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			v.cancelLongPress();
		}
	}

	public final void resetState() {
		insetX = 0;
		insetY = 0;
		longPressed = false;

	}

	public HandyNoteAppWidget(Context c) {
		super(c);
		setSelectedListener(this);
		resetState();

	}

	/**
	 * Returns the ScreenManager's widget host, or null when it has none.
	 */
	private static AppWidgetHost getAppWidgetHost() {
		return (ScreenManager.getWidgetHost() != null) ? ScreenManager
				.getWidgetHost() : null;
	}

	/**
	 * Edges are inclusive: with a visible rect from (10,20) to (110,220), the point (110,220)
	 * hits. The log line reads control.id, so control must be set.
	 */
	@Override
	final public boolean containsPoint(int x, int y) {

		Rect rect = new Rect();
		getGlobalVisibleRect(rect);
		boolean hit = false;
		if (x >= rect.left && x <= rect.right && y >= rect.top
				&& y <= rect.bottom) {
			hit = true;
		}

		Log.i(this.getClass().getName() + " hitTest",
				control.id + ";" + getParent() + "=" + hit);
		return hit;
	}

	@Override
	public final ViewContainer initPaint() {
		return container;
	}

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	@Override
	final public BSControl layoutText() {
		return control;
	}

	@Override
	public void setContext(Context c) {
	}

	/**
	 * Child width is the control width minus the inset: 300 - 27 = 273.
	 */
	private int getWidthAdjust() {
		return control.width - insetX;
	}

	private int getHeightAdjust() {
		return control.height - insetY;
	}

	/**
	 * The hosted child is added before this container is placed, at the control's exact width and
	 * height.
	 */
	@Override
	final public void applyContainerStyle(EventPayload event) {
		if (container != null) {
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					control.width, control.height);
			lp2.leftMargin = control.left;
			lp2.topMargin = control.top;
			setAppWidget();
			container.addItemWithLayout((SelectableView) this, lp2);
		}
	}

	/**
	 * Casts control to HandyNoteAppWidgetObject. No child is added when there is no provider info
	 * for widget_id or no host. Otherwise the child sits at (0,0) with the adjusted size.
	 */
	public void setAppWidget() {
		HandyNoteAppWidgetObject appWidgetObj = (HandyNoteAppWidgetObject) control;
		AppWidgetManager widgetManger = ScreenManager.getAppWidgetManager();
		AppWidgetProviderInfo widgetInfo = widgetManger.getAppWidgetInfo(appWidgetObj.widget_id);
		if (widgetInfo != null && getAppWidgetHost() != null) {
			appWidgetView = (HandyNoteAppWidgetView) getAppWidgetHost()
					.createView(getContext(), appWidgetObj.widget_id,
							widgetInfo);
			if (appWidgetView != null) {
				if (appWidgetView != null) {
					appWidgetView.setOnLongClickListener(longClickListener);
				}
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						getWidthAdjust(), getHeightAdjust());
				lp.leftMargin = 0;
				lp.topMargin = 0;
				addChildWithLayout((View) appWidgetView, lp);
			}
		}

	}

	private HandyNoteAppWidgetView appWidgetView;

	/**
	 * Same delta rule as BSView: getLeft()=100 and left=130 give dx=30. The isInstanceFoot flag is
	 * only logged.
	 */
	@Override
	final public void moveObject(EventPayload event) {

		boolean isInstanceFoot = (event.oldValue == this);
		Log.i("handleObjectModification", isInstanceFoot + "");
		Object newValue = event.newValue;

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
		}

		Log.i("handleObjectModification", "dx=" + dx + ";dy=" + dy);
		if (dx != 0 || dy != 0) {
			MoveHandler.moveView(this, dx, dy);
		}

	}

	/**
	 * Resizes this view first, then gives the first child the adjusted size again so the hosted
	 * widget follows the new control size.
	 */
	@Override
	final public void resizeObject() {
		ResizeHandler.resizeView(this);
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			if (child != null) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (child
						.getLayoutParams());
				lp.width = getWidthAdjust();
				lp.height = getHeightAdjust();
				child.setLayoutParams(lp);
			}
		}
	}

	/**
	 * Kinds 0, 1, 2 and 5 are handled; rotation (6) and other kinds are ignored.
	 */
	@Override
	public final void onChange(EventPayload event) {
		if (event != null) {
			switch (event.kind) {
			case 0: // creation
				applyContainerStyle(event);
				break;
			case 1: // modification
				moveObject(event);
				break;
			case 2: // deletion
				Log.i(this.getClass().getName() + " handleObjectDeletion",
						container + "");
				ControlUtils.detachView(this);
				break;
			case 5: // reload
				resizeObject();
				break;
			}
		}

	}

	private WidgetSelectedTipView selectedTipView;
	public BSControl control = null;
	public ViewEventListener selectedListener;
	public ViewContainer container;

	@Override
	public void setControl(BSControl control) {
		this.control = control;
	}

	@Override
	public final int computeOffset(int x, int y) {
		return 0;
	}

	@Override
	public Object clone() {
		Object clone = null;
		try {
			clone = super.clone();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return clone;
	}

	/**
	 * Set when a move has a non-zero delta; only then does ACTION_UP compute a drop.
	 */
	private boolean moved;

	private float lastX;
	private float lastY;

	/**
	 * In any mode other than 0, every gesture is intercepted, so the hosted widget receives no
	 * touches. In mode 0 the return is longPressed, so the widget keeps its touches until a long
	 * press, selection or drag arms it. A move while dragging re-arms it. Super's result is
	 * ignored.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		super.onInterceptTouchEvent(ev);
		if (ScreenManager.getPageView().getEditState().getCurrentMode() == 0) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE
					&& dragging) {
				longPressed = true;
			}
			if (longPressed && selectedTipView == null) {
				SelectionManager manager = SelectionManager.getInstance();
				if (manager != null) {
					manager.clearSelection();
					manager.selectDefault(this);
				}
			}
			if (longPressed) {
				float x = ev.getX();
				float y = ev.getY();

				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = x;
					lastY = y;
					break;
				case MotionEvent.ACTION_MOVE:
					dragging = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					dragging = false; 
					break;
				}
			}
			return longPressed;
		} else {

			return true;
		}

	}
	private boolean dragging = false;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Outside mode 0 nothing is consumed. In mode 0 the method returns true for every event.
		if (ScreenManager.getPageView().getEditState().getCurrentMode() != 0) {
			return false;
		}
		super.onTouchEvent(ev);
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// (0,0) is the unset marker left by the reset, so a first move without a recorded down
			// gives zero delta instead of a jump from the origin.
			if (lastX == 0 && lastY == 0) {
				lastX = x;
				lastY = y;
			}
			x = ev.getX();
			y = ev.getY();
			// With lastX=50 and x=58, dx=8 moves the tip view 8 pixels, and totalDx grows by 8
			// toward the final drop.
			float dx = x - lastX;
			float dy = y - lastY;

			totalDx += dx;
			totalDy += dy;

			lastX = x;
			lastY = y;

			if (dx != 0 || dy != 0) {
				moved = true;
				MoveHandler.moveTipView(this, dx, dy);
			}
			break;
		// The drop target and move are computed only when a real movement is lifted; a cancel
		// skips them. Afterwards every tracking value is reset, ready for the next gesture.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			 dragging = false;

			if (moved && action == MotionEvent.ACTION_UP) {
				Log.i("HandyNoteAppWidget", "onTouchEvent:pointerUp:"
						+ ev.getX() + ";" + ev.getY());
				// Raw X is passed as "top" and raw Y as "left", and the same swap applies to the
				// totals. ChildViewManager receives them in that order.
				int top = (int) ev.getRawX();
				int left = (int) ev.getRawY();
				ViewContainer dropTarget = null;
				SelectableView item = this;
				if (item instanceof WidgetSelectedTipView) {
					item = ((WidgetSelectedTipView) item).getOwner();
				}

				int topMoved = (int) totalDx;
				int leftMoved = (int) totalDy;

				dropTarget = ChildViewManager.findDropTarget(item, top, left);

				ChildViewManager.moveView(this, top, left,
						topMoved, leftMoved, dropTarget);
			}

			moved = false;
			totalDx = 0f;
			totalDy = 0f;
			lastX = 0f;
			lastY = 0f;
			break;
		}

		return true;
	}

	@Override
	final public WidgetSelectedTipView getSelectedTipView() {
		return selectedTipView;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView tipview) {
		this.selectedTipView = tipview;
	}

	/**
	 * Depends on a background drawable having been set.
	 */
	@Override
	final public Rect getBounds() {
		return getBackground().getBounds();
	}

	@Override
	final public boolean isCalWH() {
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	public void setSelectedListener(ViewEventListener listener) {
		this.selectedListener = listener;
	}

	@Override
	final public ViewEventListener getViewEventListener() {
		return selectedListener;
	}

	private float totalDx;

	private float totalDy;

	/**
	 * Selection and drag start set longPressed so the next touches are intercepted; drag move and
	 * drag end clear it.
	 */
	@Override
	final public boolean onDragStart(SelectableView view) {
		longPressed = true;
		return true;
	}

	@Override
	final public boolean onSelected() {
		longPressed = true;
		return true;
	}

	@Override
	final public boolean onDragMove(SelectableView view) {
		longPressed = false;
		return true;
	}

	@Override
	final public boolean onDragEnd(SelectableView view) {
		longPressed = false;
		return true;
	}
}

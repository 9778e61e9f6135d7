/*
 * Drags the currently selected view with a floating drag image and commits the offset when the
 * finger lifts. pointerDown records the raw touch point, the page scroll and the screen position
 * of the view or its tip view, and it claims the gesture only when a selection tip view is
 * involved. pointerMove does nothing until the finger travels TOUCH_TOLERANCE pixels, then creates
 * a DragObjView and moves it on each later event. pointerUp adds the image's screen displacement
 * to the change in page scroll, stores the result in the static g_dx/g_dy, and passes it with the
 * drop target to ChildViewManager.moveView. The static moveView and moveTipView helpers shift
 * RelativeLayout margins directly. Each of the three pointer callbacks consumes the event and does
 * nothing more when the selected control is locked.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.combination.CombinationView;
import com.dorlanex.handyNote.drag.DragObjView;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.HScrollView;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.VScrollView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import unnamed.ContentView;
import unnamed.DropTarget;
import unnamed.EditState;
import unnamed.MenuManager;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.TextCursorManager;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;
import unnamed.R;

/**
 * Pointer handler that drags the selected view.
 */
public class MoveHandler implements PointerHandler {
	public static final String TAG = "MoveHandler";

	/**
	 * Offset applied to the view on release. It is static so that moveTipView can accumulate into
	 * it, and pointerDown, pointerUp and clear reset it to zero.
	 */
	static float g_dx, g_dy;

	/**
	 * Last raw touch point that was processed. Below the tolerance it is not advanced, so the
	 * movement delta is measured from the down point until the drag starts.
	 */
	protected float mX, mY;

	/**
	 * Copy of the down point, written only in pointerDown.
	 */
	protected float mX2, mY2;

	protected float initRawX, initRawY;

	/**
	 * Screen position of the dragged view at the start of the drag. pointerUp subtracts it from
	 * the drag image's position, and it is null after a release.
	 */
	protected static int[] initXY;
	/**
	 * Page scroll (horizontal, vertical) captured at down, so that scrolling during the drag is
	 * added to the final offset.
	 */
	protected static int[] initScrollXY;
	/**
	 * Movement in pixels needed along either axis before a drag starts. Smaller moves are consumed
	 * without effect.
	 */
	private static final float TOUCH_TOLERANCE = 10;

	/**
	 * bMove becomes true once a move past the tolerance happens on a view other than PageView. If
	 * it stays false, pointerUp cancels the drag controller.
	 */
	protected boolean bLongClick, bMove;

	/**
	 * Set when the tolerance is first crossed. It gates creation of the drag image in pointerMove
	 * and the commit in pointerUp.
	 */
	private boolean bStartMove = false;

	/**
	 * Holds the time the drag started (set in pointerMove), not the time of the down event.
	 */
	private long downTime = 0;
	/**
	 * A release commits an offset only when the drag lasted at least VALID_MOVE_MIN_TIME. In
	 * locked mode it must also reach VALID_MOVE_MAX_TIME, so a 200 ms drag commits when unlocked
	 * but not when locked.
	 */
	private static final long VALID_MOVE_MAX_TIME = 300;
	private static final long VALID_MOVE_MIN_TIME = 100;
	private DragObjView mDragObjView;
	public int curr_index = 0;

	public MoveHandler() {
		curr_index = 0;
	}

	public MoveHandler(int index) {
		this.curr_index = index;
	}

	/**
	 * Returns {scrollX of the horizontal scroll view, scrollY of the vertical one}, or {0, 0} when
	 * the page view or either scroll view is null.
	 */
	public static int[] getScrollXY() {
		int[] ret = new int[2];

		PageView pv = ScreenManager.getPageView();
		if (pv == null)
			return ret;

		VScrollView vScrollView = pv.getVScrollView();
		HScrollView hScrollView = pv.getHScrollView();

		if (vScrollView == null || hScrollView == null)
			return ret;

		ret[0] = hScrollView.getScrollX();
		ret[1] = vScrollView.getScrollY();

		return ret;
	}

	@Override
	public boolean pointerDown(View v, MotionEvent event) {
		// Hides a drag image left over from an earlier gesture before any checks run.
		if (mDragObjView != null)
			mDragObjView.dismiss();

		SelectableView selectedView = SelectionManager.getFirstSelected();
		if (selectedView != null && selectedView.layoutText() != null
				&& selectedView.layoutText().isLock()) {
			return true;
		}
		g_dx = 0;
		g_dy = 0;

		bStartMove = false;
		mDragObjView = null;

		float x = event.getRawX();
		float y = event.getRawY();

		initRawX = x;
		initRawY = y;

		mX = x;
		mY = y;
		mX2 = x;
		mY2 = y;

		bMove = false;
		bLongClick = false;

		// v must implement SelectableView here, including when it is itself a
		// WidgetSelectedTipView, because the cast comes first.
		WidgetSelectedTipView widgetSelectedTipView = ((SelectableView) v)
				.getSelectedTipView();
		if (widgetSelectedTipView != null
				|| (v instanceof WidgetSelectedTipView)) {
			if (widgetSelectedTipView == null)
				widgetSelectedTipView = (WidgetSelectedTipView) v;

			SelectableView owner = widgetSelectedTipView.getOwner();
			// Combination and content views are not attached to the drag controller, so no
			// drop-target tracking happens for them.
			if (!(owner instanceof CombinationView)
					&& !(owner instanceof ContentView) && BSActivity.instance != null && BSActivity.instance.dragController != null) {
				SelectableView selectable = (SelectableView) v;
				BSActivity.instance.dragController.attach(selectable);
				BSActivity.instance.dragController.onTouchDown(event);
			}
			initScrollXY = MoveHandler.getScrollXY();
			int[] xy = new int[2];
			// A tip view uses its own position. A plain view is shifted up and left by
			// ResizeView.handleSize: a view at (200,300) with a handle size of 20 gives (180,280).
			if (v instanceof WidgetSelectedTipView) {
				initXY = new int[2];
				widgetSelectedTipView.getLocationOnScreen(xy);
			} else {
				initXY = new int[2];
				v.getLocationOnScreen(xy);
				xy[0] -= ResizeView.handleSize;

				xy[1] -= ResizeView.handleSize;

			}
			initXY = xy;
			return true;
		}

		// Without a tip view the gesture is not handled here.
		return false;
	}

	@Override
	public boolean pointerMove(View v, MotionEvent event) {
		SelectableView selectedView = SelectionManager.getFirstSelected();
		// If the selection disappears mid-gesture, the drag image is hidden and the event is
		// consumed.
		if (selectedView == null) {
			if (mDragObjView != null)
				mDragObjView.dismiss();
			return true;
		}

		if (selectedView != null && selectedView.layoutText() != null
				&& selectedView.layoutText().isLock()) {
			return true;
		}
		if (MenuManager.isMenuVisible()) {
			MenuManager.setMenuHidden(true);
		}
		if (TextCursorManager.hasCursor()) {
			TextCursorManager.showContextMenu();
		}

		float x = event.getRawX();
		float y = event.getRawY();

		float dx = x - mX;
		float dy = y - mY;

		// Example: down at x=100. A move to 106 gives dx=6 and is ignored, while a move to 111
		// gives dx=11 and starts the drag.
		if (dx == 0 && dy == 0)
			return true;
		if (!bStartMove) {
			if (Math.abs(dx) >= TOUCH_TOLERANCE
					|| Math.abs(dy) >= TOUCH_TOLERANCE) {

				// initXY is replaced with the selected view's real screen position. The touch
				// offset inside the view keeps the image under the finger at its grip point: a
				// view at (200,300) touched at (250,340) gives (50,40).
				if (mDragObjView == null) {
					View vv = (View) selectedView;
					int[] xy = new int[2];

					vv.getLocationOnScreen(xy);
					int viewX = xy[0];
					int viewY = xy[1];
					initXY = xy;

					int touchX = (int) x;
					int touchY = (int) y;
					int touchX_relative_to_view = touchX - viewX;
					int touchY_relative_to_view = touchY - viewY;

					BSControl pos = selectedView.layoutText();
					Rect moveRect = null;
					ViewContainer container = null;
					// The move area and the container from initPaint are both passed to
					// DragObjView. The container is requested only when a move area exists.
					if (pos != null) {
						moveRect = pos.getMoveArea(false);
					}
					if (moveRect != null) {
						container = selectedView.initPaint();
					}

					mDragObjView = new DragObjView(selectedView.getContext(),
							(View) selectedView, touchX_relative_to_view,
							touchY_relative_to_view, moveRect, container);
					mDragObjView.attachAt((int) x, (int) y);
				} // 配合pointerUp中的DragObjView.release

				// Marks the drag start used by the duration check in pointerUp.
				downTime = System.currentTimeMillis();
				bStartMove = true;
			} else
				return true;
		} else {
			// Once dragging, each event only repositions the image.
			if (mDragObjView != null) {
				mDragObjView.moveTo((int) x, (int) y);
			}
		}

		mX = x;
		mY = y;
		// On a PageView the last point is updated, but bMove is not set and the drag controller is
		// not notified.
		if (v instanceof PageView) {
			return false;
		}
		bMove = true;
		if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
			BSActivity.instance.dragController.onTouchMove(event);
		}
		return true;
	}

	@Override
	public boolean pointerUp(View v, MotionEvent event) {

		if (event == null)
			return false;

		SelectableView selectedView = SelectionManager.getFirstSelected();
		if (selectedView != null && selectedView.layoutText() != null
				&& selectedView.layoutText().isLock()) {

			if (mDragObjView != null)
				mDragObjView.dismiss();
			return true;
		}

		// Restores the menu that was hidden during the move.
		MenuManager.restoreMenu();
		// The commit happens only after a real drag and only when v is selectable. If the timing
		// check fails, g_dx/g_dy keep the zero from pointerDown plus any moveTipView additions.
		if (bStartMove && v instanceof SelectableView) {

			float x = event.getX();
			float y = event.getY();

			long upTime = System.currentTimeMillis();
			long dValiableTime = upTime - downTime;
			if (dValiableTime >= VALID_MOVE_MIN_TIME
					&& (dValiableTime >= VALID_MOVE_MAX_TIME || !EditState
							.getMode().locked)) {
				// Example: initXY is (200,300), the image is now at (260,280) and the scroll
				// changed by (0,50), giving g_dx=60 and g_dy=30.
				if (mDragObjView != null && mDragObjView.isShown() && mDragObjView.hasWindowFocus() && initXY != null) {
					int[] xy = new int[2];

					int[] scrollXY = MoveHandler.getScrollXY();
					int deltaScrollX = (scrollXY[0] - initScrollXY[0]);
					int deltaScrollY = (scrollXY[1] - initScrollXY[1]);
					mDragObjView.getLocationOnScreen(xy);

					MoveHandler.g_dx = deltaScrollX + (xy[0] - initXY[0]);
					MoveHandler.g_dy = deltaScrollY + (xy[1] - initXY[1]);
					// In locked mode, an image at (0, visible frame top) is treated as not moved
					// and the offset is zeroed.
					if (EditState.getMode().locked) {
						int top = ScreenManager.getVisibleFrameOffset();
						if (xy[0] == 0 && xy[1] == top) {
							MoveHandler.g_dx = 0;
							MoveHandler.g_dy = 0;
						}
					}
				}
			}

			DropTarget container = null;
			if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
				// When the touch listener consumes the drop, this returns early without moving
				// the view.
				if (BSActivity.instance.dragController.onDropOnDeleteZone(event)) {
					clear();
					initXY = null;
					if (mDragObjView != null)
						mDragObjView.dismiss();
					return true;
				}
				// The drop target comes from the drag controller. It is null when no controller
				// exists and is passed on as a ViewContainer.
				container = BSActivity.instance.dragController.onPickUp(event);
			}
			// The offset is truncated to int, and the raw lift coordinates are passed along with
			// it.
			ChildViewManager.moveView((SelectableView) v,
					(int) (event.getRawX()), (int) (event.getRawY()),
					(int) g_dx, (int) g_dy, (ViewContainer) container);
		}

		// A tap with no real movement undoes the attach made in pointerDown.
		if (!bMove && BSActivity.instance != null && BSActivity.instance.dragController != null) {
			BSActivity.instance.dragController.cancel();
		}

		// bStartMove and bMove are left as they are until the next pointerDown, so isMove still
		// reports the finished gesture.
		g_dx = 0;
		g_dy = 0;
		initXY = null;
		mX = 0;
		mY = 0;
		initRawX = 0;
		initRawY = 0;
		bLongClick = false;

		// In modes 15 and 42, restart text selection in a word-processing view
		if (EditState.getMode().getCurrentMode() == 15L || EditState.getMode().getCurrentMode() == 42L) {
			if(selectedView instanceof WordProccessContainerView && ((WordProccessContainerView)selectedView).getTextView() != null){
				TextCursorManager.postStartSelection();
			}
		}

		// The drag image is always dismissed at the end of the gesture.
		if (mDragObjView != null)
			mDragObjView.dismiss();

		return true;
	}

	/**
	 * Moves the view and its tip view by the given offset.
	 * 
	 * @param view
	 *            the view
	 * @param dx
	 *            the x offset
	 * @param dy
	 *            the y offset
	 * @return false if there is no offset or the view could not be moved
	 */

	public static boolean moveView(View view, float dx, float dy) {
		// A zero offset returns false, and a non-selectable view returns true without moving.
		if (dx == 0 && dy == 0) {
			return false;
		}
		if (!(view instanceof SelectableView))
			return true;
		SelectableView selectableView = (SelectableView) view;
		WidgetSelectedTipView widgetSelectedTipView = selectableView
				.getSelectedTipView();
		boolean moved = true;
		// A container tagged with a VScrollView moves that scroll-view wrapper instead of itself.
		// Margins are shifted relatively and fractions are truncated, so dx=12.7 moves 12 pixels.
		if (view instanceof ViewContainer
				&& view.getTag(R.string.vscrollObj) != null) {
			VScrollView svao = (VScrollView) view
					.getTag(R.string.vscrollObj);
			if (svao != null) {
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) svao
						.getLayoutParams();
				rlp.leftMargin += (int) dx;
				rlp.topMargin += (int) dy;
				svao.setLayoutParams(rlp);
				svao.invalidate();
			} else {
				moved = false;
			}
		} else {
			ViewGroup.LayoutParams vlp = view.getLayoutParams();

			if (vlp instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) vlp;

				rlp.leftMargin += (int) dx;
				rlp.topMargin += (int) dy;
				view.setLayoutParams(rlp);
				view.postInvalidate();
			} else {
				moved = false;
			}
		}
		// The tip view is placed at the owner's model left/top, not at the new margins.
		if (widgetSelectedTipView != null) {
			SelectableView owner = widgetSelectedTipView.getOwner();
			if (owner != null) {
				BSControl s = owner.layoutText();
				if (s != null)
					widgetSelectedTipView.setLayoutParams(s.left, s.top);
			}
		}
		return moved;
	}

	/**
	 * Absolute variant: margins are set to the control's left/top instead of being offset. It
	 * returns false when the control is null and also passes the angle to the tip view.
	 */
	public static boolean moveView(View view) {

		if (!(view instanceof SelectableView))
			return true;

		SelectableView selectableView = (SelectableView) view;
		BSControl s = selectableView.layoutText();
		if (s == null)
			return false;

		WidgetSelectedTipView widgetSelectedTipView = selectableView.getSelectedTipView();
		boolean moved = true;
		if (view instanceof ViewContainer && view.getTag(R.string.vscrollObj) != null) {
			VScrollView svao = (VScrollView) view.getTag(R.string.vscrollObj);
			if (svao != null) {
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) svao.getLayoutParams();
				rlp.leftMargin = s.left;
				rlp.topMargin = s.top;
				svao.setLayoutParams(rlp);
				svao.invalidate();
			} else {
				moved = false;
			}
		} else {
			ViewGroup.LayoutParams vlp = view.getLayoutParams();
			if (vlp instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) vlp;

				rlp.leftMargin = s.left;
				rlp.topMargin = s.top;
				view.setLayoutParams(rlp);
				view.postInvalidate();
			} else {
				moved = false;
			}
		}
		if (widgetSelectedTipView != null) {
			widgetSelectedTipView.setLayoutParams(s.left, s.top, s.angle);
		}

		return moved;
	}

	/**
	 * Moves only the tip view (or the view, if it is a tip view) onto the overlay and accumulates
	 * the offset into g_dx/g_dy. It returns false for a zero offset, a missing tip view or
	 * non-RelativeLayout params.
	 */
	public static boolean moveTipView(View view, float dx, float dy) {
		if (dx == 0 && dy == 0) {
			return false;
		}
		if (!(view instanceof SelectableView))
			return true;
		SelectableView selectableView = (SelectableView) view;
		WidgetSelectedTipView widgetSelectedTipView = selectableView
				.getSelectedTipView();

		if (widgetSelectedTipView == null
				&& !(view instanceof WidgetSelectedTipView))
			return false;
		if (widgetSelectedTipView == null)
			widgetSelectedTipView = (WidgetSelectedTipView) view;

		widgetSelectedTipView.moveToOverlay();

		ViewGroup.LayoutParams vlp = widgetSelectedTipView.getLayoutParams();

		if (vlp instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) vlp;

			g_dx += dx;
			g_dy += dy;
			rlp.leftMargin += (int) dx;
			rlp.topMargin += (int) dy;
			widgetSelectedTipView.setLayoutParams(rlp);
			widgetSelectedTipView.invalidate();
		} else {
			return false;
		}

		return true;
	}

	/**
	 * For a container with both scroll views, the vertical one intercepts touches when the content
	 * is not wider and the horizontal one when it is. The page selection is then cleared, and a
	 * zero delta returns false.
	 */
	private boolean scrollView(View v, float dx, float dy) {
		if (dx == 0 && dy == 0)
			return false;

		Log.i("scrollView ", dx + ";" + dy);
		if (v instanceof ViewContainer) {
			ViewContainer vc = (ViewContainer) v;

			VScrollView vScroll = vc.getVScrollView();
			HScrollView hScroll = vc.getHScrollView();
			if (vScroll != null && hScroll != null) {

				boolean isContentWider = vScroll.isContentWider();
				vScroll.setInterceptTouches(!isContentWider);
				hScroll.setInterceptTouches(vScroll.isContentWider());
			}
			PageView pv = ScreenManager.getPageView();
			pv.getController().clearSelection();
		}

		return true;
	}

	/**
	 * Resets offsets, touch points and the long-click flag, but not bStartMove, bMove, initXY or
	 * the drag image.
	 */
	@Override
	public void clear() {
		g_dx = 0;
		g_dy = 0;

		mX = 0;
		mY = 0;

		initRawX = 0;
		initRawY = 0;

		bLongClick = false;
	}

	@Override
	public boolean isMove() {
		return bMove;
	}
}

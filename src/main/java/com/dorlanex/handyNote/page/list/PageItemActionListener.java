/*
 * Handles gestures on a page thumbnail and owns the floating image copy of it that follows the
 * finger during a drag. A long press creates a DragView in PageListActivity.current.mainView at
 * the thumbnail's screen position and stops the parent PanelGridView from intercepting touches.
 * PageItemPreviewView then calls moveDragView with each movement delta and calls releaseDragView
 * on touch up or cancel, which removes the copy and lets the grid intercept again. A double-tap
 * event and a single tap up are passed on to callbacks that the preview view installs, and the
 * pressed, moved and longPressed flags are read and reset by that view.
 */
package com.dorlanex.handyNote.page.list;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.panel.PanelGridView;

import unnamed.GestureDetector;
import unnamed.ScreenManager;

public final class PageItemActionListener implements
		GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

	/**
	 * The floating copy; null when no drag is in progress, created only in onLongPress and cleared
	 * in releaseDragView.
	 */
	protected DragView dragView;

	PageItemPreviewView previewView;

	/**
	 * Size given to the drag copy; 0 means unknown, and onLongPress then uses the preview view's
	 * measured size.
	 */
	int itemWidth;

	int itemHeight;

	PageDao pageDao;

	DragListener dragListener;

	LongPressCallback longPressCallback;

	DragStartCallback dragStartCallback;

	// 是否已经响应长按
	public boolean pressed;

	/**
	 * Set once moveDragView has shifted a drag copy; the preview view checks it before forwarding
	 * moves to the drag helper, and releaseDragView clears it.
	 */
	public boolean moved;

	public boolean longPressed;
	
	public PageItemActionListener(PageDao pageDao, PageItemPreviewView previewView, int itemWidth, int itemHeight) {
		super();
		this.pageDao = pageDao;
		this.previewView = previewView;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

	/**
	 * Offsets are relative to the previous call, so the margins accumulate: leftMargin 100
	 * followed by moves of +5 and +3 ends at 108. The cast matches the RelativeLayout params set
	 * in onLongPress. With no drag copy nothing changes, including moved.
	 */
	public final void moveDragView(int offsetx, int offsety) {
		if (dragView != null ) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dragView
					.getLayoutParams();
			layoutParams.leftMargin += offsetx;
			layoutParams.topMargin += offsety;
			dragView.setLayoutParams(layoutParams);
			moved = true;
		}
	}
	
	/**
	 * The drag copy is cleared only while it still has a parent, but grid interception is restored
	 * and moved is reset in every case, so the grid can scroll again.
	 */
	public final void releaseDragView() {
		if (dragView != null && dragView.getParent() != null) {
			((ViewGroup) dragView.getParent()).removeView(dragView);
			dragView = null;
		}
		if (previewView != null) {
			PanelGridView view = findPanelGrid(previewView);
			if (view != null) {
				view.setCancelIntercept(false);
			}
		}
		moved = false;
	}

	/**
	 * Only a direct PanelGridView parent counts; any other parent, or a null view, gives null.
	 */
	private static PanelGridView findPanelGrid(View view) {

		if (view == null || !(view.getParent() instanceof PanelGridView)) {
			return null;
		}
		return (PanelGridView) view.getParent();
	}

	private void setGridCancelIntercept(boolean bc) {
		if (previewView != null) {
			final PanelGridView view = findPanelGrid(previewView);
			if (view != null) {
				view.setCancelIntercept(bc);
			}
		}
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		// Flagged before delegating; the preview view's doUp resets it.
		longPressed = true;
		if (dragStartCallback != null) {
			return dragStartCallback.onAction();
		} else {
			return false;
		}
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {

	}

	@Override
	public final boolean onSingleTapUp() {
		// The callback's result is ignored; the tap is always reported as consumed.
		if (longPressCallback != null) {
			longPressCallback.onAction();
		}
	
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		// A copy is built only when none exists, so a second long press does not stack copies.
		if (dragView == null) {

			// Cancel intercept event of grid view
			setGridCancelIntercept(true);

			if (dragView == null && previewView != null) {
			
				if (itemWidth == 0) {
					itemWidth = previewView.getWidth();
				}
				if (itemHeight == 0) {
					itemHeight = previewView.getHeight();
				}
				PanelGridView view = findPanelGrid(previewView);
				if (view != null) {
					view.setCancelIntercept(true);
					final int[] location = new int[2];
					previewView.getLocationOnScreen(location);
					int frameOffset = ScreenManager.getVisibleFrameOffset();
					// Turns the screen y into a y measured from the visible frame: screen y 300
					// with offset 50 gives 250, and topMargin 254 after the shift below.
					location[1] -= frameOffset;
					
					if (PageListActivity.current != null && PageListActivity.current.mainView!=null) {
						android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
								itemWidth, itemHeight);
						dragView = new DragView(previewView.getContext(), pageDao);
            			dragView.setImageBitmap(previewView.getPreviewBitmap());
            			
                        // The copy sits 4 px right of and below the thumbnail's corner.
                        layoutParams.leftMargin = location[0] + 4;
                        layoutParams.topMargin = location[1] + 4;
                        dragView.setLayoutParams(layoutParams);
                        PageListActivity.current.mainView.addView(dragView);
					}
				}
				
			}
		}
		// Set even when no copy could be made; the preview view forwards moves and up events to
		// the helper only while this is true.
		pressed = true;
		if (dragListener != null) {
			DragListener listener = dragListener;
		}
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A fling counts on an axis only when travel exceeds 120 px and speed exceeds 200: dy 150
		// with vy 250 counts, dy 150 with vy 100 does not.
		boolean vertical = Math.abs(e1.getY() - e2.getY()) > 120
				&& Math.abs(velocityY) > 200;
		boolean horizontal = Math.abs(e1.getX() - e2.getX()) > 120
				&& Math.abs(velocityX) > 200;
		if (vertical || horizontal) {
			setGridCancelIntercept(false);
		}
		return false;
	}

	/**
	 * Image view that carries the pageDao of the page being dragged.
	 */
	public static class DragView extends ImageView {
	    
        public PageDao pageDao;   //保存当前的pageDao	    
	    
        public DragView(Context context, PageDao pageDao) {
            super(context);
            this.pageDao = pageDao;
        }
    }

	/**
	 * Called from onDoubleTapEvent, whose result is this callback's return value.
	 */
	public static interface DragStartCallback {

		public boolean onAction();

	}

	public static interface DragListener {

	}

	/**
	 * Called from onSingleTapUp; its return value is not used.
	 */
	public static interface LongPressCallback {

		public boolean onAction();

	}

}

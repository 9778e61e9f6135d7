/*
 * Turns a one-finger drag into scrolling of either a self-scrolling container or the page.
 * pointerDown records the raw screen start point. pointerMove waits until the finger leaves a
 * 20-pixel box, then passes the movement since the previous step to hScroll and vScroll, which
 * limit it to the content's extent. pointerUp copies the resulting offsets into the container's
 * model. The start-point and last-motion fields are shared across these calls, so pointerDown has
 * to run before the moves of each gesture.
 */
package com.dorlanex.handyNote.tools;

import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.widget.HScrollView;
import com.dorlanex.handyNote.widget.VScrollView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import unnamed.MenuManager;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.TextCursorManager;
import unnamed.ViewContainer;

public class ContainerScrollHandler implements  PointerHandler
{
	private static final String TAG = "ContainerScrollHandler";

	/**
	 * Distance in raw screen pixels that the finger must exceed on either axis, measured from the
	 * down point, before scrolling starts, so a plain tap does not nudge the view.
	 */
	private static final float TOUCH_TOLERANCE = 20;

	/**
	 * Cleared on down and on up; while it is true, pointerMove consumes moves without scrolling.
	 */
	public boolean bFling = false;

	float g_dx;
	float g_dy;
	
	float mLastMotionX;
	float mLastMotionY;
	
	protected float mX;
	protected float mY;

	/**
	 * Latches once the tolerance is exceeded, so later small moves keep scrolling instead of being
	 * filtered again.
	 */
	private boolean bStartMove = false;
	
	
	/**
	 * Reported by isMove; it becomes true once any scroll step has run in the current gesture.
	 */
	boolean bMove = false;

	/**
	 * Picks the view to scroll. The selection tip view stands for its owner, a ViewContainer whose
	 * Container model has scrollFlag 1 scrolls itself, and anything else falls through to the page
	 * view.
	 */
	private ViewContainer getScrollContainer(View v) {
		SelectableView sel = (SelectableView)v;
		if(v instanceof WidgetSelectedTipView)
			sel = ((WidgetSelectedTipView)v).getOwner();
    	if(sel instanceof ViewContainer && sel.layoutText()!=null && ((Container)((ViewContainer)sel).layoutText()).scrollFlag==1)
    		return (ViewContainer)sel; 
    	return ScreenManager.getPageView();
    }
	
	public boolean pointerDown(View v, MotionEvent event) {
		bFling = false;
		bMove = false;
		
		if(v==null) return false;
		bStartMove = false;
		
		ViewContainer vc = getScrollContainer(v);
		final VScrollView verticalScroller = vc.getVScrollView();
        final HScrollView horizontalScroller = vc.getHScrollView();
        
        // Without both scrollers there is nothing to drive, so the gesture is declined.
        if(verticalScroller==null || horizontalScroller==null) return false;
        
        // Raw screen coordinates are used because the scrolled content moves under the finger, and
        // view-relative coordinates would shift with every scroll step.
        float x = event.getRawX();
        float y = event.getRawY();
	    float curX = x;
	    float curY = y;
	    
	    mLastMotionX = curX;
		mLastMotionY = curY;
		mX = x;
		mY = y;
		
		TextCursorManager.showContextMenu();
        ScreenManager.getPageContainer();
		return true;
	}

	
	public boolean pointerMove(View view, MotionEvent event) {
		
		if(bFling){
			return true;
		}
		
		ViewContainer vc = getScrollContainer(view);
		final VScrollView verticalScroller = vc.getVScrollView();
        final HScrollView horizontalScroller = vc.getHScrollView();
		
		float x = event.getRawX();
        float y = event.getRawY();
        
		// Each delta is the previous position minus the current one, so dragging the finger up (y
		// falling) gives a positive dy and scrolls the content down, as on a touch list.
		final int dy = (int)(mLastMotionY - y);
		final int dx = (int)(mLastMotionX - x);
		
		// A nonpositive last position is treated as unset: it is replaced by the current point,
		// and this move does no scrolling.
		if(mLastMotionY<=0 || mLastMotionX<=0){
			mLastMotionX = x;
			mLastMotionY = y;
			return true;
		}
		float dx1 = x - mX;
	    float dy1 = y - mY;
	    // Example: a down at (100,100) followed by a move to (110,115) stays inside the box. A
	    // move to (110,125) exceeds it on y, so scrolling starts with dx -10 and dy -25, because
	    // the last-motion point still holds the down point.
	    if(!bStartMove && Math.abs(dx1) < TOUCH_TOLERANCE && Math.abs(dy1) < TOUCH_TOLERANCE){
	    	
	      // movement still within the touch tolerance: ignore it
	    	
	    }else{
	    	
	    	bStartMove = true;
	    	mX = x;
	    	mY = y;
	    	mLastMotionX = x;
			mLastMotionY = y;
		    
			hScroll(horizontalScroller, view, dx, true);
			vScroll(verticalScroller, horizontalScroller, dy, true);
			
			bMove = true;
	    }
        return true;
    }
	/**
	 * Scrolls the vertical scroller by dy and returns the amount applied, or 0 when there is no
	 * room. Upward moves (negative dy) are applied in full whenever scrollY is above 0. Downward
	 * moves are limited to the space left below the viewport, measured against the bottom edge of
	 * the horizontal scroller. The menu of a selected control is hidden first, then restored and
	 * repositioned on that control afterwards.
	 */
	public static int vScroll(VScrollView verticalScroller, HScrollView horizontalScroller, int dy, boolean focus) {
		if(verticalScroller==null || horizontalScroller==null) return 0;
		SelectableView control = SelectionManager.getFirstSelected();
		if(control!=null && MenuManager.isMenuVisible()){
			MenuManager.setMenuHidden(true);
		}
        if (dy < 0) {
            final int availableToScroll = verticalScroller.getScrollY();
            if (availableToScroll > 0) {
            	verticalScroller.scrollBy(0, dy);
            }else{
            	dy = 0;
            }
        } else if (dy > 0) {
        	final int scrollRange = horizontalScroller.getBottom();
            final int scrollOffset = verticalScroller.getScrollY();
            final int scrollViewport = verticalScroller.getHeight() - verticalScroller.getPaddingBottom();
            final int availableToScroll =
                    scrollRange - scrollOffset - scrollViewport;
            if (availableToScroll > 0) {
            	verticalScroller.scrollBy(0, Math.min(availableToScroll, dy));
                dy = Math.min(availableToScroll, dy);
            }else{
            	dy = 0;
            }
        }
        if(control!=null){
    		MenuManager.restoreMenu();
    		MenuManager.refreshMenuOnView((View)control);
    	}
        return dy;
    }
	/**
	 * Horizontal counterpart of vScroll, bounded by the right edge of the given view. With focus
	 * true it jumps with scrollBy; with focus false it animates with smoothScrollBy. It returns
	 * the distance applied, or 0 when dx is 0 or no room is left in that direction.
	 */
	public static int hScroll(HScrollView horizontalScroller, View view, int dx, boolean focus) {
		if(horizontalScroller==null || view==null) return 0;
		if (dx < 0) {
            final int availableToScroll = horizontalScroller.getScrollX();
            if (availableToScroll > 0) {
            	if (focus) {
                	horizontalScroller.scrollBy(dx, 0);
                } else {
                	horizontalScroller.smoothScrollBy(dx, 0);
                }
            	return dx;
            }
        } else if (dx > 0) {
        	final int scrollRange = view.getRight();
            final int scrollOffset = horizontalScroller.getScrollX();
            final int scrollViewport = horizontalScroller.getWidth() - horizontalScroller.getPaddingRight();
            final int availableToScroll =
                    scrollRange - scrollOffset - scrollViewport;
            if (availableToScroll > 0) {
            	if (focus) {
            		horizontalScroller.scrollBy(Math.min(availableToScroll, dx), 0);
                } else {
                	horizontalScroller.smoothScrollBy(Math.min(availableToScroll, dx), 0);
                }
                return Math.min(availableToScroll, dx);
            }
        }
        return 0;
    }
	
	public boolean pointerUp(View v, MotionEvent event) {
		
		bFling = false;
		float x = event.getRawX();
        float y = event.getRawY();

		ViewContainer vp = getScrollContainer(v);
		VScrollView vSroll = vp.getVScrollView();
        HScrollView hSroll = vp.getHScrollView();
        
        // Only a Container model receives the final offsets, as scrollXTo and scrollYTo; other
        // layout objects store nothing.
        BSControl c = vp.layoutText();
        if(c instanceof Container){
        	((Container)c).scrollXTo = vp.getOffsetX();
        	((Container)c).scrollYTo = vp.getOffsetY();
        }
        
        ScreenManager.getPageContainer();
        return true;
	}

	@Override
	public void clear() {
		
	}

	@Override
	public boolean isMove() {
		return bMove;
	}
}

/*
 * A menu container that fills itself with one inflated row per MenuManager item and handles touch
 * moves itself. In a slide mode each move passes the vertical distance from the press point to
 * slide; in drag mode the view follows the finger by shifting its layout margins. Release resets
 * the mode.
 */
package com.dorlanex.handyNote.ui.android.menu.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.widget.AbsInterceptTouchEventRelativeLayout;

import java.util.ArrayList;

import unnamed.MenuManager;
import unnamed.ScreenManager;
import unnamed.R;

public class SimpleMenuView extends AbsInterceptTouchEventRelativeLayout {

	public boolean active = false;
	
	public SimpleMenuView(Context context) {
		super(context);
		this.active = false;
	}

	public SimpleMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.active = false;
	}

	public SimpleMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.active = false;
	}

	
	ArrayList<MenuManager.MenuItem2> menuItems = null;
	/**
	 * Clears the container first, so a second call rebuilds the rows instead of appending; returns
	 * early if the layout has no menu_item_container. Each row is inflated unattached, tagged with
	 * its item, added, then bound.
	 */
	public void setMenuItems(){
		View viewContainer = findViewById(R.id.menu_item_container);
		if(viewContainer == null)return;
		
		LinearLayout llyContainer = (LinearLayout)viewContainer;
		if(llyContainer == null)return ;
		
		llyContainer.removeAllViews();
		menuItems = MenuManager.newItemList();
		if(menuItems!=null && menuItems.size() > 0){
			SimpleMenuItemView smiv;
			for(final MenuManager.MenuItem2 mit : menuItems) {
				smiv = (SimpleMenuItemView)ScreenManager.getActivity().getLayoutInflater().inflate(R.layout.simple_context_menu_item, llyContainer, false);
				if(smiv != null){
					smiv.setTag(mit);
					llyContainer.addView(smiv);
					smiv.bindItem(mit);
				}
			}
		}
	}
	
	@Override
	public int getPaddingLeft() {
		int padding = super.getPaddingLeft();
		// Reports 8 instead of 0 when no left padding is set; any other value passes through
		// unchanged, and getPaddingTop does the same.
		if (padding == 0) {
			padding = 8; 
		}
		return padding;
	}
	
	@Override
	public int getPaddingTop() {
		int padding = super.getPaddingTop();
		if (padding == 0) {
			padding = 8;
		}
		return padding;
	}

	/*slide*/
	protected static final int	slide_moving	= 0; // 滚动中
	protected static final int	slide_up		= 1; // 滑动至上
	protected static final int	slide_down		= 2; // 滑动至下
	protected static final int	drag_moving	= 3; // 拖动中

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The superclass handles the event first and its result is returned, unless the view is
		// disabled, in which case clickability alone decides.
		final boolean handled = super.onTouchEvent(ev);
		if (!isEnabled()) {
			return isClickable() || isLongClickable();
		}
		final float x = ev.getRawX();
		final float y = ev.getRawY();
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE: {

			// Follows the pointer recorded on ACTION_DOWN; if that pointer is missing from this
			// event, it falls back to the first pointer's y.
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			int y1;
			if (pointerIndex >= 0 && pointerIndex < ev.getPointerCount()) {
				y1 = (int) ev.getY(pointerIndex);
			} else {
				y1 = (int) ev.getY();
			}
			int len = y1 - downY;
			switch (this.touchMode) {

			case slide_down:
				slide(len);
				break;
			case slide_up:
				slide(len);
				break;
			case slide_moving:
				slide(len);
				break;
			case drag_moving:
				
				// Raw screen deltas are used because the view itself moves, so view-relative
				// coordinates would shift under the finger. Example: last raw (100, 200), now
				// (110, 195) moves the margins by +10 and -5.
				float deltaX = (x - lastRawX);
				float deltaY = (y - lastRawY);
				if(deltaX == 0 && deltaY == 0) {
					return true;
				}
	
				RelativeLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
				if(lp != null){
					lp.leftMargin = (int) (lp.leftMargin + deltaX);
					lp.topMargin = (int) (lp.topMargin + deltaY);
					setLayoutParams(lp);
				}
				
				lastRawX = x;
				lastRawY = y;
				break;
			}
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			// Records the pointer id, the view-relative press point used for slide distances, and
			// the raw point used for drag deltas.
			activePointerId = ev.getPointerId(0);
			int xpos = (int) ev.getX();
			int ypos = (int) ev.getY();
			downX = xpos;
			downY = ypos;
			this.lastRawX = x;
			this.lastRawY = y;
			break;
		}
		case MotionEvent.ACTION_UP:
			int lastMode = this.touchMode;
			// -1 matches no mode, so later moves change nothing until a mode is set again.
			this.touchMode = -1;
			break;
		}
		return handled;
	}

}

/*
 * Forwards drag movement to the ScrollView tip views of all selected objects. Each move hands the
 * per-event delta and the hit area given at construction to scrollHandle. The page controller's
 * isAllowMoveObj check is made on every down and move, so moving can be disabled mid-gesture.
 */
package com.dorlanex.handyNote.tools;

import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.widget.ScrollView;

import java.util.List;

import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;

public class ScrollHandler implements PointerHandler {
	protected float mX, mY;
	int hitArea = 0;
	float g_dx, g_dy;
	
	public ScrollHandler(int hitArea) {
		this.hitArea = hitArea;
	}
	
	@Override
	public boolean pointerDown(View view, MotionEvent motionEvent) {
		PageView pv = ScreenManager.getPageView();

		g_dx = 0;
		g_dy = 0;
		
		if(!pv.getController().isAllowMoveObj()){
			return false;
		}
		
		float x = motionEvent.getRawX();
		float y = motionEvent.getRawY();
		
		mX = x;
		mY = y;
		
		return true;
	}
	
	@Override
	public boolean pointerMove(View view, MotionEvent motionEvent) {
		PageView pv = ScreenManager.getPageView();
		if(!pv.getController().isAllowMoveObj()){
			return false;
		}
		
		float x = motionEvent.getRawX();
		float y = motionEvent.getRawY();
		float dx = x - mX;
		float dy = y - mY;

		 g_dx += dx;
		 g_dy += dy;
		
		mX = x;
		mY = y;
		 
		
		// mX/mY are updated before this check, so zero-delta events still keep the tracking
		// position current.
		if(dx == 0 && dy == 0)
			return true;
		List<SelectableView> list = pv.getController().getSelected();
	
		for(SelectableView sv : list) {
			if(sv.getSelectedTipView() == null)
				continue;
			
			if( sv.getSelectedTipView() instanceof ScrollView) {
				scrollTipView((ScrollView)sv.getSelectedTipView(),  dx, dy);
			}
		}

		return true;
	}

	private  boolean scrollTipView(final ScrollView view, float dx, float dy) {
		// The hit area is shared by all selected scroll views, and pointerUp resets it to 0.
		return view.scrollHandle(hitArea, dx, dy);
	}
	
	
	@Override
	public boolean pointerUp(View view, MotionEvent motionEvent) {
		float x = motionEvent.getRawX();
		float y = motionEvent.getRawY();
		
		hitArea = 0;
		
		return true;
	}

	@Override
	public void clear() {
		hitArea = 0;
	}
	
	boolean bMove = true;
	@Override
	public boolean isMove() {
		return bMove;
	}
}

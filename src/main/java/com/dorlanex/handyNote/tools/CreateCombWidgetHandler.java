/*
 * Places the combined widget held by WidgetManager's widgetHost where a drag ends. pointerDown
 * records the start point in container coordinates. pointerUp sorts the rectangle and hands its
 * top-left corner to the host's createControl. It then clears widgetHost and switches the edit
 * state to mode 0.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.ThemeState;
import unnamed.ViewContainer;
import unnamed.WidgetManager;

public class CreateCombWidgetHandler implements PointerHandler {

	protected float initRawX;
	protected float initRawY;
	protected float initX;
	protected float initY;
	protected float mX;
	protected float mY;
	boolean bMove = true;
	
	public boolean pointerDown(View v, MotionEvent event) {
		if(v instanceof WidgetSelectedTipView){
			return false;
		}
		ScreenManager.getPageView().getController().clearSelection();
		
		float cx = event.getX();
	    float cy = event.getY();

	    // Adds a child control's left and top so that the start point is in its container's space.
	    if( !(v instanceof ViewContainer)){
	    	ViewContainer v1 = ((SelectableView)v).initPaint();
	    	cx += ((SelectableView)v).getLeft();
	    	cy += ((SelectableView)v).getTop();
	    }
	    initX = cx;
		initY = cy;
        return true;
	}

	public boolean pointerMove(View view, MotionEvent event) {
		return true;
	}

	public boolean pointerUp(View v, MotionEvent event) {
		
		float x = event.getX();
	    float y = event.getY();

	    ViewContainer vc = null;
		if(v instanceof ViewContainer)
			vc = (ViewContainer)v;
		else{
			vc = ((SelectableView)v).initPaint();
	    	x += ((SelectableView)v).getLeft();
	    	y += ((SelectableView)v).getTop();
		}

    	// The host is used once: it is cleared after createControl, so a second release without a
    	// new host returns false and creates nothing.
    	if(WidgetManager.getInstance().widgetHost==null) {
    		return false;
    	}
    	
    	PageView pv = ScreenManager.getPageView();
    	Rect rect = new Rect((int)initX, (int)initY, (int)x, (int)y);
    	rect.sort();
		
		int[] wh = HandyNoteImageObject.computeCreateWH(ThemeState.currentThemeName);
		int w = (rect.width()<wh[0])?wh[0]:rect.width();
		int h = (rect.height()<wh[1])?wh[1]:rect.height();
    	
		int left = rect.left;
		int top = rect.top;
		// Only the corner of the sorted rectangle is passed, so the drag direction does not
		// matter. For example, dragging from (300,400) to (100,200) places the control at
		// (100,200).
		WidgetManager.getInstance().widgetHost.createControl(vc, left, top);
    	
    	WidgetManager.getInstance().widgetHost = null;
    	pv.getEditState().switchMode(0L);
	    
		mX = 0;
		mY = 0;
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

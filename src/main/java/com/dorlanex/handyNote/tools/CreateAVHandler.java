/*
 * Inserts an icon object into the page once a press-and-release on the page view finishes.
 * pointerDown clears the selection and records the raw start point, and pointerMove only checks
 * which view was touched. pointerUp builds the icon, parents it to the page's Container, runs a
 * CreateWordObjectAction at index 0, then switches the edit state to mode 0. Touches on any view
 * other than a PageView are declined.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteIconObject;

import unnamed.InsertObjectAction;
import unnamed.CreateWordObjectAction;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;

public class CreateAVHandler implements PointerHandler {
	
	protected float initRawX;
	protected float initRawY;
	protected float mX;
	protected float mY;
	/**
	 * Never changed, so isMove reports movement for every gesture this handler sees.
	 */
	boolean bMove = true;
	@Override
	public boolean pointerDown(View v, MotionEvent event) {
		if(!(v instanceof PageView)){
			return false;
		}
		
		ScreenManager.getPageView().getController().clearSelection();
		
		float x = event.getRawX();
        float y = event.getRawY();
        mX = x;
		mY = y;
        initRawX = mX;
        initRawY = mY;
        return true;
	}
	
	public boolean pointerMove(View v, MotionEvent event) {
		if(!(v instanceof PageView)){
			return false;
		}
        float x = event.getRawX();
        float y = event.getRawY();
        
        final float dx = x - mX;
        final float dy = y - mY;
        
        return true;
	}
	
	public boolean pointerUp(View v, MotionEvent event) {
		if(!(v instanceof PageView)){
			return false;
		}
        float x = event.getRawX();
        float y = event.getRawY();
        
        PageView pv = (PageView)v;
        int yOff = pv.getOffsetY();
    	int xOff = pv.getOffsetX();
    	
    	Rect rect = new Rect((int)initRawX, (int)initRawY, (int)x, (int)y);
		int w = (rect.width()<200)?200:rect.width();
		int h = (rect.height()<48)?48:rect.height();
		
		HandyNoteIconObject icon = new HandyNoteIconObject();
		icon.setProperty("iconName", "");
		icon.setProperty("iconTransparency", 255);
	    icon.setProperty("iconRotation", 0);
	    
	    // The position does not follow the drag: the icon lands 10 pixels right of and 60 pixels
	    // below the page's current scroll offset. For example, offsets of (0, 800) give left 10
	    // and top 860.
	    icon.setProperty("left", 10+xOff);
	    icon.setProperty("top", 60+yOff);
	    
	    icon.setParent((Container)pv.layoutText());
	    icon.setProperty("layer", 11);
	    
	    new CreateWordObjectAction(pv, icon, 0).execute();
	    pv.getEditState().switchMode(0L);
	    
		// Resetting the last point means no coordinates carry over into the next gesture.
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

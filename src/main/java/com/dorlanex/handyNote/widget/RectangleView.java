/*
 * Recognized-shape view whose hit test accepts any point inside, or on the edge of, its visible
 * rectangle in global coordinates.
 */
package com.dorlanex.handyNote.widget;

import android.graphics.Rect;

/**
 * The bounds are re-read on every call, so the test follows the view's current position.
 */
public class RectangleView extends AbstractRecognizedShap {
 
	@Override
	public final boolean containsPoint(int x,int y){
		 Rect globalVisibleRect = new Rect();
		 this.getGlobalVisibleRect(globalVisibleRect);
		 boolean result = false;
		 if( x >= globalVisibleRect.left
				&& x <= globalVisibleRect.right
				&&y >= globalVisibleRect.top
				&& y <= globalVisibleRect.bottom){				
			result = true;
		 }			
		 return result;
	}
    protected RectangleView(){
    	super(null);
    }

}

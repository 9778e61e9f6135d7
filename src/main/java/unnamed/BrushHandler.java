/*
 * Turns touch events into either a freehand closed outline on the selector's path or a drag of the
 * current selection. pointerDown picks the mode from whether the touch falls inside the selector's
 * region, and inRegion carries that choice through the following pointerMove and pointerUp calls,
 * so they rely on a prior pointerDown.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 画笔处理器
 *
 */
public final class BrushHandler implements PointerHandler 
{
	float touchX; //手指移动点
	float touchY;
	float downX; //手指开始点
	float downY;
	
	//触点是否在选择区域
	boolean inRegion = false;
	
	//路径选择器
	PathSelector selector;
	
	public BrushHandler(PathSelector selector){
		this.selector = selector;
	}
	
	@Override
	public boolean pointerDown(View view, MotionEvent event) 
	{
		float x = event.getX();
		float y = event.getY();
		this.touchX = x;
		this.touchY = y;
		this.downX = this.touchX;
		this.downY = this.touchY;
		
		boolean contains;
		// A missing region counts as a miss, so the touch starts a new outline instead of a drag.
		if(selector.region != null){
			contains = selector.region.contains((int)x, (int)y);
		}else{
			Log.i("SelectPath", "mRegion is null");
			contains = false;
		}
		
		if(contains){
			this.inRegion = true;
			selector.onDragStart(event);
		}else{
			inRegion = false;
			selector.onTouchDown(event);
		}
		return true;
	}

	@Override
	public boolean pointerMove(View view, MotionEvent event) 
	{
		float x = event.getX();
		float y = event.getY();
		
		float dx = Math.abs(x - touchX);
		float dy = Math.abs(y - touchY);
		// Moves under 4 pixels on both axes are dropped without updating touchX and touchY, so
		// steps of 3 pixels add up and pass once the distance from the last accepted point reaches
		// 4.
		if (dx >= 4 || dy >= 4) 
		{
			// Outside the region, the last accepted point is the control point and the midpoint is
			// the end, e.g. from (0,0) to (10,4) the curve ends at (5,2).
			if(inRegion){
				selector.onDragMove(event);
			}else {
				//抛物线
				selector.path.quadTo(touchX, touchY, (x + touchX)/2, (y + touchY)/2);
				selector.onTouchMove(event);
			}
			
			touchX = x;
			touchY = y;
		}
		return true;
	}

	@Override
	public boolean pointerUp(View view, MotionEvent event) 
	{
		float x = event.getX();
		float y = event.getY();
		this.touchX = x;
		this.touchY = y;
		if(inRegion){
			selector.onDragEnd(event);
		}else{
			selector.path.lineTo(touchX, touchY);
			// Curves back to the down point so the outline is closed even when the finger lifted
			// elsewhere.
			selector.path.quadTo(touchX, touchY, downX, downY);
			selector.path.close();
			selector.onTouchUp(event);
		}
		
		return true;
	}

	@Override
	public void clear() {
	}

	@Override
	public boolean isMove() {
		return inRegion;
	}

}

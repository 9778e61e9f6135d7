/*
 * Drags selected objects by showing a floating DragMultObjView and drops them with
 * ChildViewManager.moveView. pointerDown records the start position and the tip view's screen
 * location. pointerMove waits for an 8px movement, creates the drag image and forwards every move
 * to the activity's drag controller. pointerUp takes the displacement from where the drag image
 * ended up and lets the controller handle a delete-zone drop or pick a drop target. It then moves
 * the view and dismisses the image.
 */
package com.dorlanex.handyNote.tools;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.drag.DragMultObjView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import unnamed.DropTarget;
import unnamed.EditState;
import unnamed.MenuManager;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;

public class SelectionHandler implements PointerHandler {
	/**
	 * mX/mY are not updated until dragging starts, so the threshold is measured from the down
	 * point.
	 */
	private static final float TOUCH_TOLERANCE = 8.0f;
	protected float mX, mY;
	/**
	 * On up, the drag image's displacement is used only if this many milliseconds have passed
	 * since the drag started, or if the edit mode is not locked.
	 */
	private static final long VALID_MOVE_TIME = 300;
	protected float initRawX,initRawY;
	private boolean bStartMove = false;
	protected static int [] initXY; //初始坐标，拖动起始坐标
	
    float g_dx, g_dy;
    DragMultObjView mDragObjView;
	private long downTime = 0;
	
	@Override
	public boolean pointerDown(View view, MotionEvent motionEvent) {
		float x = motionEvent.getRawX();
		float y = motionEvent.getRawY();
		
		bMove = false;
		bStartMove = false;
		
		if(mDragObjView!=null){
			mDragObjView.dismiss();
		}
		mDragObjView=null;
		
		initRawX = x;
		initRawY = y;
		mX = x;
		mY = y;
		
		g_dx = 0;
		g_dy = 0;
		
		// When the view has no tip view but is itself a WidgetSelectedTipView, its own screen
		// location is the start point.
		WidgetSelectedTipView vs = ((SelectableView)view).getSelectedTipView();
		
		
		if(vs != null || view instanceof WidgetSelectedTipView ) {
			if(vs == null) {
				vs = (WidgetSelectedTipView)view;
			}
			
			initXY = new int[2];
			vs.getLocationOnScreen(initXY);
		} else {
			return false;
		}
		return true;
	}
	
	
	
	@Override
	public boolean pointerMove(View view, MotionEvent motionEvent) {
		PageView pv = ScreenManager.getPageView();
		if(!pv.getController().isAllowDragObj()){
			if(mDragObjView!=null){
				mDragObjView.dismiss();
			}
			return false;
		}
		if(MenuManager.isMenuVisible()) {
			MenuManager.setMenuHidden(true);
		}
		float x = motionEvent.getRawX();
		float y = motionEvent.getRawY();
		
		float dx = x - mX;
		float dy = y - mY;
		if(dx==0&&dy==0)
			return true;
		
		if(!bStartMove) {
			if(java.lang.Math.abs(dx) < TOUCH_TOLERANCE 
					&& java.lang.Math.abs(dy) < TOUCH_TOLERANCE) {
				
					return true;
				}
			
				//init draging view
				if(mDragObjView==null){
					mDragObjView=new DragMultObjView(ScreenManager.getContext(), (int)x, (int)y);
					int p1[] = mDragObjView.showAt(((View)pv).getWindowToken(),(int)x, (int)y);
					// The start point is replaced with the position showAt returns, so the
					// displacement on up is measured against the drag image's first position.
					initXY = p1;
				}
				
				// The timestamp is taken when the drag starts, not at pointer down.
				downTime = System.currentTimeMillis();
				bStartMove = true;
			} else {
				if(mDragObjView!=null){
					mDragObjView.moveTo((int)x, (int)y); 
				}
		}
		bMove = true;
		mX = x;
		mY = y;
		
		if(BSActivity.instance != null&&BSActivity.instance.dragController!=null){
			BSActivity.instance.dragController.onTouchMove(motionEvent);
		}
		return true;
	}

	private  boolean moveTipView(WidgetSelectedTipView view, float dx, float dy) {
		
		// The margins are shifted only when the params are RelativeLayout params; otherwise the
		// method returns false and nothing changes.
		ViewGroup.LayoutParams _params = view.getLayoutParams();
		
		if (_params instanceof RelativeLayout.LayoutParams) {
			view.bringToFront();
			RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams)_params;
			
			//update 
			lp.leftMargin += (int)dx;
			lp.topMargin += (int)dy;
			
			//set back
			view.setLayoutParams(lp);
			
			view.invalidate();
			
			return true;
		}
		
		return false;
	}
	
	
	@Override
	public boolean pointerUp(View view, MotionEvent motionEvent) {
		
		MenuManager.restoreMenu();
		float x = motionEvent.getX();
		float y = motionEvent.getY();
		
			if( ((System.currentTimeMillis()-downTime) >= VALID_MOVE_TIME || !EditState.getMode().locked ) && mDragObjView != null 
					&&  mDragObjView.isShown() 
					&& mDragObjView.hasWindowFocus() 
					&& initXY != null){
				int[] p = new int[2];
				mDragObjView.getLocationOnScreen(p);
				// For example, an image that starts at (120,300) and ends at (180,260) gives g_dx
				// 60 and g_dy -40; if the condition fails, both stay 0 from pointerDown.
				g_dx = p[0] - initXY[0];
				g_dy = p[1] - initXY[1];
			}
		DropTarget ac=null;
		if(BSActivity.instance != null&&BSActivity.instance.dragController!=null){
			// A drop handled by the drag controller ends the gesture here without moving the view
			// and dismisses the drag image.
			if(BSActivity.instance.dragController.onDropOnDeleteZone(motionEvent)){
				if(mDragObjView!=null){
					mDragObjView.dismiss();
				}
				return true;
			}
			// The drop target found by the controller is passed on as a ViewContainer, or as null
			// when there is no controller.
			ac=BSActivity.instance.dragController.onPickUp(motionEvent);
		}
		ChildViewManager.moveView((SelectableView) view, 
				(int)motionEvent.getRawX(), (int)motionEvent.getRawY(), 
				(int)g_dx, (int)g_dy,(ViewContainer) ac);
		
		// The tracking state is reset after the move, so the next gesture starts from zero even if
		// pointerDown is skipped.
		g_dx = 0;
		g_dy = 0;
		mX = 0;
		mY = 0;
		if(mDragObjView!=null){
		mDragObjView.dismiss();
		}
		return true;
	}
	
	@Override
	public void clear() {
		// The drag image is not dismissed here; the next pointerDown or pointerUp does that.
		g_dx = 0;
		g_dy = 0;
		mX = 0;
		mY = 0;
		bMove = false;
	}
	
	boolean bMove = false;
	@Override
	public boolean isMove() {
		return bMove;
	}
}

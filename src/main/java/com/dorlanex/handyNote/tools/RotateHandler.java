/*
 * The handler works only with the ResizeView owner's model and refuses views that are locked or do
 * not allow rotation. pointerDown saves the view state and turns on angle drawing. pointerMove
 * waits for a 10px movement, then passes the total offset from the down point to rotateToward.
 * pointerUp restores the state, and a tap without movement can open the first selection full
 * screen. The static ROTATING flag marks an active rotation. calcAngleDeg and doRotate are helpers
 * that do not depend on gesture state.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.widget.ResizeView;

import java.util.List;

import unnamed.CommandBatch;
import unnamed.CommandHistory;
import unnamed.FullScreenListener;
import unnamed.MenuManager;
import unnamed.PointerHandler;
import unnamed.RotateCommand;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.ViewRefresher;

/**
 * Drives a rotate gesture on a ResizeView and commits one RotateCommand for each rotatable
 * selected view when the pointer goes up.
 */
public class RotateHandler implements PointerHandler  {
	/**
	 * True from the first move past the tolerance until the next pointerDown or pointerUp; shared
	 * by all instances.
	 */
	public static boolean ROTATING= false;

	private static final String TAG = "RotateHandler";
	private static final float TOUCH_TOLERANCE = 10.0f;
	
	protected float mX, mY;
	protected float initX, initY;
	/**
	 * Used in this class only by calcAngleDeg as the offset added to the raw angle.
	 */
	public double INIT_ANGLE = 45;
	float []initWH;
	private int centerX;
	private int centerY;
	private int centerX2;
	private int centerY2;
	private ResizeView mResizeView;
	private SelectableView selectedItem;
	private PointF pivotPoint;
	float [] realresizeArea = {0,0}; //用于保存由于resize导致的位置偏移
	private boolean bStartMove = false;

	
	public RotateHandler() {
	}
	
	@Override
	public boolean pointerDown(View view, MotionEvent motionEvent) {
		ROTATING = false;
		bStartMove = false;
		if (!(view instanceof ResizeView)) {
			return false;
		}
		
		mResizeView = (ResizeView) view;
		// Eligibility at down is judged from the ResizeView's owner, not from the selection.
		selectedItem = mResizeView.getOwner();
	
		if(selectedItem == null 
				|| selectedItem.layoutText() == null 
				|| !selectedItem.layoutText().allowRotate()
				|| selectedItem.layoutText().isLock()) {
			return false;
		}
		
		mResizeView.saveState();
		mResizeView.setDrawRotateAngle(true);
		
		float x = motionEvent.getRawX();
		float y = motionEvent.getRawY();
		initX = x;
		initY = y;
		
		mX = x;
		mY = y;
		
		realresizeArea = mResizeView.getRotatedOffset();
		return true;
	}
	
	@Override
	public boolean pointerMove(View view, MotionEvent motionEvent) {
			// Relies on mResizeView stored by a successful pointerDown for the first-move state
			// switch.
			float x = motionEvent.getRawX();
			float y = motionEvent.getRawY();
			float dx = x - mX;
			float dy = y - mY;
			float x2 = x - initX;
			float y2 = y - initY;
			// bStartMove is reset on pointer down, so the 10px threshold applies to each
			// gesture handled by an instance.
			if(dx == 0 && dy == 0) {
				return true;
			} if(!bStartMove) {
				// small movements are ignored until the rotation has started
				if(java.lang.Math.abs(dx) < TOUCH_TOLERANCE && java.lang.Math.abs(dy) < TOUCH_TOLERANCE)
					return true;
				mResizeView.setDrawViewState(true);
				bStartMove = true;
				ROTATING = true;
			}
			
	    	mX = x;
	    	mY = y;
	    	
	    	ResizeView resizeView = (ResizeView)view;
			// Like resizing, rotation is driven by the total offset from the down point, not the
			// per-event delta.
			resizeView.rotateToward(x2 ,y2);

		return true;
	}

	@Override
	public boolean pointerUp(View view, MotionEvent motionEvent) {
		ROTATING = false;
		ResizeView resizeView = (ResizeView)view;
		resizeView.restoreState();
		
		SelectableView selectedItem = SelectionManager.getFirstSelected();
		
		// Unlike ResizeHandler, any tap without movement tries the full-screen action, whatever
		// handle was touched.
		if(!bStartMove){
			if(selectedItem!=null&&selectedItem.layoutText() != null&&selectedItem.layoutText() instanceof FullScreenListener)
			{
			FullScreenListener fullObj=(FullScreenListener) selectedItem.layoutText();
			fullObj.FullShowMe();
			
		    }
			return true;
		}else{
		
		if(selectedItem != null && selectedItem.layoutText() != null && selectedItem.layoutText().isLock()) {
			return true;
		}else{

		float x = motionEvent.getRawX();
		float y = motionEvent.getRawY();
		
		List<SelectableView> list = SelectionManager.getInstance().getSelected();

		CommandBatch batch = new CommandBatch();
		for(SelectableView sv : list) {
			if(sv.getSelectedTipView() instanceof ResizeView) {
				ResizeView rv = (ResizeView)sv.getSelectedTipView();
				 
				if(!sv.layoutText().isLock() && sv.layoutText().allowRotate()) {
					// The rotation centre is each tip view's origin shifted by the offset captured
					// at down; rv.angle is the angle the tip view reached during the drag.
					int cX = (int)(rv.getLeftOrigin() + realresizeArea[0]);
					int cY = (int)(rv.getTopOrigin() + realresizeArea[1]);
					
					batch.add(new RotateCommand(selectedItem, sv.layoutText(),
					 rv.angle, Integer.valueOf(cX),
					 Integer.valueOf(cY)
					));
				}
			}
		}
		
		// An empty batch is not pushed, so a rotation with no rotatable, unlocked selection adds
		// no history entry.
		if(batch.getActions().size() > 0) {
			CommandHistory.getDefault().push(batch);
		}
		
		for(SelectableView sv : list) {
			if(sv.getSelectedTipView() instanceof ResizeView) {
				ResizeView rv = (ResizeView) sv.getSelectedTipView();
				
				rv.setLayoutParams(sv.layoutText().left,sv.layoutText().top);
				rv.applyInitSize();
			}
		}
		
		return true;
		}
		}

	}
	@Override
	public void clear() {
		// bStartMove is not touched here; pointerDown resets it.
		mX = 0;
		mY = 0;
		initX = 0;
		initY = 0;
	}
	
	// adds INIT_ANGLE and normalizes the result to [0, 360)
	public double calcAngleDeg(double r) {
		// For example, r = -100 becomes -55 and then 305, and r = 350 becomes 395 and then 35; the
		// rounded int is returned as a double.
		double initAngle = INIT_ANGLE;
		r += initAngle;
		
		if(r < 0) {
			r += 360;
		}
		
		return (int)Math.round( r % 360);
	}
	
	/**
	 * Refreshes the object span and the menu of the tip view, if one exists; the angle argument is
	 * not read here.
	 */
	public static void doRotate(SelectableView selectableView, float angle){
		if(selectableView == null)
			return;
		
		// need to update menu
		ViewRefresher.refreshObjectSpan(selectableView);
		if(selectableView.getSelectedTipView() != null) {
			MenuManager.refreshMenuOnView(selectableView.getSelectedTipView());
		}
	}

	@Override
	public boolean isMove() {
		return true;
	}
}

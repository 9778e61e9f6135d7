/*
 * Turns a drag on a ResizeView handle into a resize and commits the result as one undoable batch.
 * pointerDown saves the view state, the hit area and the start position. pointerMove ignores small
 * jitter, then passes the total offset from the down point to resizeHandle. pointerUp restores the
 * view state and builds BoundsAction entries for every unlocked, resizable selected view. For
 * combination views it also builds entries for their scaled children, then pushes the batch and
 * re-anchors each tip view. The static helpers apply model bounds to a view's layout and create
 * the outline view used while resizing.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.combination.CombinationView;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.widget.CombinationWidget.CombinationWidgetView;
import com.dorlanex.handyNote.widget.HScrollView;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.VScrollView;

import java.util.List;

import unnamed.BoundsAction;
import unnamed.CommandBatch;
import unnamed.CommandHistory;
import unnamed.FullScreenListener;
import unnamed.MenuManager;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.TextCursorManager;
import unnamed.ViewContainer;
import unnamed.ViewRefresher;

public class ResizeHandler implements PointerHandler {
	/**
	 * Set true in pointerMove once the drag passes the tolerance, and cleared on every pointerDown
	 * and pointerUp; static, so all instances share it.
	 */
	public static boolean RESIZING = false;
	private static final String TAG = "ResizeHandler";
	/**
	 * mX/mY are not updated until the resize starts, so this threshold is measured from the down
	 * point: a drag of 6px and then 12px starts resizing on the second event.
	 */
	private static final float TOUCH_TOLERANCE = 10.0f;
	private static final float TOUCH_TOLERANCE2 = 2.0f;
	
	/**
	 * mX/mY hold the last raw position and initX/initY the down position; resizeHandle is fed the
	 * offset from initX/initY, not the per-event delta.
	 */
	protected float mX, mY;
	protected float initX, initY;
	/**
	 * initHitArea comes from the constructor; hitArea is whatever setTouchOffset returns on each
	 * down and is reset to 0 in pointerUp and clear.
	 */
	int initHitArea = 0;
	int hitArea = initHitArea;
	float g_dx, g_dy;
	/**
	 * Offset captured from getRotatedOffset at down; pointerUp adds it to every selected tip
	 * view's origin to get the committed left and top.
	 */
	float[] realresizeArea = {0,0};
	
	/**
	 * False after each down and true once a drag passes the tolerance; pointerUp uses it to tell a
	 * tap from a resize.
	 */
	private boolean bStartMove = false;
	
	public ResizeHandler(int area) {
		initHitArea = area;
	}
	
	/**
	 * Returns true to claim the gesture; if the first selected item is locked, the gesture is
	 * claimed without saving any state or recording a position.
	 */
	@Override
	public boolean pointerDown(View view, MotionEvent motionEvent) {
		RESIZING = false;
		
		if (!(view instanceof ResizeView)) {
			return false;
		}
		
		ResizeView resizeView = (ResizeView) view;
		SelectableView selectedItem = SelectionManager.getFirstSelected();
		if( selectedItem != null && selectedItem.layoutText() != null && selectedItem.layoutText().isLock()){
			return true;
		}
		
		g_dx =  0;
		g_dy = 0;
		
		if(view instanceof PageView) {
			return false;
		} else {
			PageView pv = ScreenManager.getPageView();
			if(!pv.getController().isAllowMoveObj()){
				return false;
			}else{
			// The hit test uses view-local coordinates, while tracking uses raw screen
			// coordinates, which do not shift when the view under the finger is resized or moved.
			hitArea = ((ResizeView) view).setTouchOffset(initHitArea,(int)motionEvent.getX(), (int)motionEvent.getY());
			float x = motionEvent.getRawX();
			float y = motionEvent.getRawY();
			mX = x;
			mY = y;
			initX = x;
			initY = y;
			
			// Paired with restoreState in pointerUp, which runs before the final bounds are
			// computed.
			resizeView.saveState();
			realresizeArea = resizeView.getRotatedOffset();
			
			bStartMove = false;
			
			return true;
			}
		}
	}
	
	@Override
	public boolean pointerMove(View view, MotionEvent motionEvent) {
		if (!(view instanceof ResizeView)) {
			return false;
		}
		
		SelectableView selectedItem = SelectionManager.getFirstSelected();
		if(selectedItem != null && selectedItem.layoutText() != null && selectedItem.layoutText().isLock())
			return true;
		
		if(!SelectionManager.getInstance().hasSelection()) {
			return false;
		}
		
		float x = motionEvent.getRawX();
		float y = motionEvent.getRawY();
		float dx = x - mX;
		float dy = y - mY;
		float x2 = x - initX;
		float y2 = y - initY;
		// A move event with no displacement is consumed without hiding menus or resizing.
		if(dx == 0 && dy == 0)
			return true;
		else{
			if(MenuManager.isMenuVisible()) {
				MenuManager.setMenuHidden(true);
			}
			if(TextCursorManager.hasCursor()) {
				TextCursorManager.showContextMenu();
			}
		}
		
		ResizeView resizeView = (ResizeView) view;
		// small movements are ignored until the resize has started
		if(!bStartMove) {
			if(java.lang.Math.abs(dx) < TOUCH_TOLERANCE && java.lang.Math.abs(dy) < TOUCH_TOLERANCE)
				return true;
			resizeView.setDrawViewState(true);
			bStartMove = true;
			RESIZING = true;
		}
				
		mX = x;
		mY = y;
		
		// The offset is truncated toward zero: a down at (100,200) and a move to (130.7,185.2)
		// calls resizeHandle(hitArea, 30, -14).
		int ax = (int)(x2);
		int ay = (int)(y2);
		
		resizeView.resizeHandle(hitArea, ax, ay);
		
		g_dx += dx;
		g_dy += dy;
		
			
		return true;
	}
	
	@Override
	public boolean pointerUp(View view, MotionEvent motionEvent) {
		
		if (!(view instanceof ResizeView)) {
			return false;
		}
		 RESIZING = false;
		ResizeView resizeView = (ResizeView) view;
		// restoreState runs before the locked check below, so it is reached for taps, locked items
		// and real resizes alike.
		resizeView.restoreState();
		SelectableView selectedItem = SelectionManager.getFirstSelected();
		
		// a tap without dragging on the full-screen handle
		if(!bStartMove&&(initHitArea == 21)){
			if(selectedItem!=null&&selectedItem.layoutText() != null&&selectedItem.layoutText() instanceof FullScreenListener)
			{
			FullScreenListener fullObj=(FullScreenListener) selectedItem.layoutText();
			fullObj.FullShowMe();
			
			}
			return true;
		}else if(selectedItem != null && selectedItem.layoutText() != null && selectedItem.layoutText().isLock()) {
			return true;
		}else{

		float x = motionEvent.getRawX();
		float y = motionEvent.getRawY();
		
		PageView pv = ScreenManager.getPageView();
		if(!pv.getController().isAllowMoveObj()){
			return false;
		}
		
		// props is 0 for hit areas 2, 3 or 9 and 1 otherwise; widthProp is 0 for 4, 2 or 6 and 1
		// otherwise; both are handed unchanged to updateSize for non-split combination children.
		int props = 1;
		if(hitArea == 2 ||
		   hitArea == 3 ||
		   hitArea == 9 ) {
			props = 0;
		}
		int widthProp = 1;
		if(hitArea == 4 ||
				hitArea == 2 ||
				hitArea == 6 ) {
			widthProp = 0;
		}
		
		List<SelectableView> list = pv.getController().getSelected();
		CommandBatch batch = new CommandBatch();
		for(SelectableView sv : list) {
			
			if(sv.getSelectedTipView() instanceof ResizeView) {
				ResizeView rv = (ResizeView) sv.getSelectedTipView();
				
				// Position comes from the tip view origin plus the offset saved at down; size
				// comes from the tip view's current content rect.
				int left = (int)(rv.getLeftOrigin() + realresizeArea[0]);
				int top = (int)(rv.getTopOrigin() + realresizeArea[1] );
				int width = (int)rv.getContentRect().width();
				int height = (int)rv.getContentRect().height();
			
				if(!sv.layoutText().isLock() && sv.layoutText().allowResize()) {
					if(sv instanceof CombinationView) {
				
						Rect r = sv.layoutText().getInitBoundRect();
						// The group is scaled against its initial bounds: an initial 200x100
						// resized to 300x150 gives scaleX 1.5, scaleY 1.5, dX 100 and dY 50.
						float scaleX = width*1.0f/r.width()*1.0f;
						float scaleY = height*1.0f/r.height()*1.0f;
						float dX = width - r.width();
						float dY = height - r.height();
						
						boolean isSplitScreen = sv instanceof CombinationWidgetView;
						//CombinationViews list
						List<SelectableView> views = ((CombinationView)sv).getViewManager().items;
						if(views != null) {
							for(SelectableView view1: views) {
								BSControl control = view1.layoutText();
								int childLeft, childTop, childWidth,childHeight;
								int [] xywh;
								
								if(isSplitScreen) {
									// Split-screen children are scaled proportionally and rounded:
									// with scaleX 1.5, a child at left 40 and width 60 becomes
									// left 60 and width 90.
									childWidth  = Math.round(control.width * scaleX);
									childHeight = Math.round(control.height * scaleY);
									
									childLeft = Math.round(control.left * scaleX);
									childTop = Math.round(control.top * scaleY);
									
									xywh = new int[4];
									xywh[0] = childLeft; xywh[1] = childTop;xywh[2] = childWidth; xywh[3]= childHeight;
								} else {
									// Other combinations let each child's control compute its own
									// left, top, width and height from the flags, scales and size
									// deltas.
									xywh = control.updateSize(
											widthProp, props, scaleX, scaleY,dX,dY);
									
									childLeft = xywh[0];
									childTop = xywh[1];
									childWidth = xywh[2];
									childHeight = xywh[3];
								}

								// Each child's BoundsAction is queued before the group's own
								// BoundsAction in the same batch.
								batch.add(new BoundsAction(view1, view1.layoutText(), 
										childLeft, childTop, childWidth, childHeight));
								
							}
						}
						
						//update group's size
						batch.add(new BoundsAction(sv, sv.layoutText(), 
								left, top, width, height));
						
					} else {

						batch.add(new BoundsAction(sv, sv.layoutText(), 
								left, top, width, height));

					}

				}

			}
		}
		
		// A batch is pushed only if it holds actions, so a gesture where every selected view is
		// locked or not resizable leaves no history entry.
		if(batch.getActions().size() > 0) {
			CommandHistory.getDefault().push(batch);
		}
		
		// The model's left and top are read after the batch is pushed, so each tip view is
		// re-anchored to the committed position and its initial size is reapplied.
		for(SelectableView sv : list) {
			if(sv.getSelectedTipView() instanceof ResizeView) {
				ResizeView rv = (ResizeView) sv.getSelectedTipView();
				
				rv.setLayoutParams(sv.layoutText().left,sv.layoutText().top);
				rv.applyInitSize();
			}
		}
		
		hitArea = 0;
		
		return true;
		}
		
	}
	
	/**
	 * Copies the model's left, top, width and height into RelativeLayout params. For a container
	 * with a vertical scroll view, the bounds go to that scroll view, and both the horizontal
	 * scroll view and the container request layout. Afterwards the object span and the menu are
	 * refreshed.
	 */
	public static void resizeView(SelectableView view) {
		if(view == null) return;
		
		if(view.layoutText() == null) return;
		
		if(view instanceof ViewContainer) {			
			VScrollView svv = ((ViewContainer)view).getVScrollView();
			if(svv != null  ) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)svv.getLayoutParams();
				params.leftMargin = view.layoutText().left;
				params.topMargin = view.layoutText().top;
				params.width = view.layoutText().width;
				params.height = view.layoutText().height;
				svv.setLayoutParams(params);
				svv.invalidate();
			
				HScrollView hss = ((ViewContainer)view).getHScrollView();
				if(hss != null)
				{
					hss.requestLayout();
				}				
				((View)view).requestLayout();
			} else {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
				params.leftMargin = view.layoutText().left;
				params.topMargin = view.layoutText().top;
				params.width = view.layoutText().width;
				params.height = view.layoutText().height;
				view.setLayoutParams(params);
			}
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
			//set new size
			params.leftMargin = view.layoutText().left;
			params.topMargin = view.layoutText().top;
			params.width = view.layoutText().width;
			params.height = view.layoutText().height;
			view.setLayoutParams(params);
		}
		
		final SelectableView item = view;
				Handler resizeObjSpanHandler = new Handler(){
				      @Override
				      public void handleMessage(Message msg) {
				       Log.i("resizeObjSpanHandler",""+msg.what);
				       ViewRefresher.refreshObjectSpan(item);
				      }
				};
				// The span refresh is called directly here, not through the Handler created above.
				ViewRefresher.refreshObjectSpan(view);
		
		//上面操作改变了宽高，需要更新菜单
		if(view.getSelectedTipView() != null) {
			MenuManager.refreshMenuOnView(view.getSelectedTipView());
		}
	}
	
	
	/**
	 * Builds the selection outline as a 2px blue stroke placed at the model's left and top;
	 * returns null when the view or its model is null.
	 */
	public static ResizeView createResizeView(SelectableView selectableView) {
		if(selectableView == null)
			return null;
		if(selectableView.layoutText() == null) {
			return null;
		}
		
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.BLUE);
		p.setStrokeWidth(2.0f);
		
		ResizeView resetTipView = 	new ResizeView(ScreenManager.getContext(), selectableView,p);
		
		resetTipView.setLayoutParams(selectableView.layoutText().left, selectableView.layoutText().top);
		
		
		return resetTipView;
	}

	/**
	 * Only the hit area is reset; the positions and bStartMove are set again on the next
	 * pointerDown.
	 */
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

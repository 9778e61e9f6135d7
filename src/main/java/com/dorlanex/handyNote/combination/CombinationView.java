/*
 * Shows a group of controls as one selectable container. combineObjects places the group at the
 * bounding rectangle of the chosen controls, moves each control into coordinates relative to the
 * group, and stacks the group at the lowest index among them. dissolveCombination reverses this:
 * it moves the children back to page coordinates and stacks them where the group stood. onMeasure
 * keeps the model's width and height equal to the union of the children's bounds. Touches never
 * reach the children, so the group is always moved or resized as a whole.
 */
package com.dorlanex.handyNote.combination;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.tools.ResizeHandler;
import com.dorlanex.handyNote.widget.AbstractContainer;
import com.dorlanex.handyNote.widget.ResizeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewListener;
import unnamed.ControlEvent;
import unnamed.ControlUtils;
import unnamed.ObjectManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.ChildViewManager;

/**
 * 控件视图类
 */
public class CombinationView extends AbstractContainer implements
		SelectableView.ViewEventListener, BaseViewListener.HitFilter,
		BaseViewListener.TouchResultListener {

	/**
	 * One BaseViewListener serves as the touch listener, and this view is its result listener and
	 * its hit filter (see accept).
	 */
	public CombinationView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// add listener
		BaseViewListener listener = new BaseViewListener();
		setOnTouchListener(listener);
		
		listener.setResultListener(this);
		listener.setFilter(this);
		
		setSelectedListener(this);

	}
	
	@Override
	public final void applyContainerStyle(ControlEvent.EventPayload event) {
		super.applyContainerStyle(event);
	}
	
	@Override
	public final void moveObject(ControlEvent.EventPayload event) {
		super.moveObject(event);
		Object p = event.newValue;
	}
	
	/**
	 * 删除控件
	 */
	@Override
	public final void onObjectDeleted(ControlEvent.EventPayload event) {
		
		Log.i("CombinationView", "handleObjectDeletion(ObjcetChangeEvent event)");
		
		super.onObjectDeleted(event);
	}
	
	@Override
	public final void resizeObject() {
		// 处理对象缩放
		
		ResizeHandler.resizeView(this);
	}
	
	/**
	 * 合并控件
	 * 以列表内控件的外接矩形作为组合的位置和大小，
	 * 组合的层次取列表内控件中层次最小的那个
	 */
	public final void combineObjects(final ArrayList<SelectableView> controlList) {
		
		if((null == controlList) || controlList.size() == 0){
			return;
		}
		
		SelectionManager.getInstance().clearSelection();
		
		// 初始化数据
		ObjectManager objectManager = layoutText().getParent().getObjectManager();
		ChildViewManager viewManager = initPaint().getViewManager();
		
		// Lowest index the listed controls have in the object manager's list; it stays -1 until a
		// non-null control is seen. For example, controls at indices 3, 5 and 1 give 1.
		int imObjectZIndex  = -1;
		
		// Starts empty, and Rect.union into an empty rect takes the other rect whole. For example,
		// (10,20,50,60) and (40,10,90,40) give (10,10,90,60): width 80, height 50.
		Rect uniRect = new Rect();
		
		int iIndex = -1;
		for(SelectableView iView : controlList){
			if(null == iView){
				continue;
			}
			iIndex = objectManager.getObjects().indexOf(iView.layoutText());
			if(imObjectZIndex == -1){
				imObjectZIndex = iIndex;
			}else if(iIndex < imObjectZIndex){
				imObjectZIndex = iIndex;
			}
			uniRect.union(iView.layoutText().getBoundRect());
		}
		
		Log.i("CombinationView", "left="+uniRect.left+";top="+uniRect.top+";width="+uniRect.width()+";height="+uniRect.height());

		int newLeft = uniRect.left;
		int newTop = uniRect.top;
		
		layoutText().left = uniRect.left;
		layoutText().top = uniRect.top;
		layoutText().width = uniRect.width();
		layoutText().height = uniRect.height();
		

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
		if (null == params) {
			params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.leftMargin = newLeft;
		params.topMargin = newTop;
		setLayoutParams(params);
		
		// Each child is moved by its offset from the group's corner. For example, a child at
		// (40,10) in a group at (10,10) goes to (30,0).
		for (SelectableView item : controlList) {
			//平移组合内部控件位置
			ControlUtils.moveControl(this, item, item.layoutText().left - newLeft, item.layoutText().top - newTop);
		}
		
		//调整组合的Z序
		if(objectManager.getObjects().indexOf(this.layoutText()) != imObjectZIndex){
		
			// Restacks only for a valid index other than the last position. The same index is
			// applied to the view manager's list, the object manager and the parent ViewGroup, so
			// all three agree on order.
			if(imObjectZIndex >= 0 && imObjectZIndex < objectManager.getObjects().size()-1){
				
				// 更改控件的层次
				viewManager.items.remove(this);
				viewManager.items.add(imObjectZIndex, this);
				objectManager.add(this.layoutText());
				objectManager.insert(imObjectZIndex, this.layoutText());
				
				ViewGroup parentView = (ViewGroup)initPaint();
				parentView.removeView(this);
				parentView.addView(this, imObjectZIndex);
			}
		}
	}
	
	/**
	 * 解散组合中的控件
	 * 将组合中得页面内对象转移到当前表单内
	 */
	public final void dissolveCombination() {
		
		// 清除选中
		SelectionManager.getInstance().clearSelection();
		
		List<SelectableView> controlList = layoutData.items;
		
		if((null == controlList) || controlList.size() == 0){
			return;
		}
		// Loops over a snapshot of the children taken before any of them is moved back to the
		// page.
		ArrayList<SelectableView> objs = new ArrayList<SelectableView>();
		
		for (SelectableView c : controlList) {
			objs.add(c);
        }
		
		ObjectManager objectManager = layoutText().getParent().getObjectManager();
		ChildViewManager viewManager = initPaint().getViewManager();
		
		// 调整控件的层次
		int imObjectZIndex = objectManager.getObjects().indexOf(this.layoutText());
		
		// Children are restacked only if the group sits below the last two positions. For example,
		// index 2 of 6 objects passes, while index 4 does not.
		boolean isNeedResetZ = imObjectZIndex < objectManager.getObjects().size()-2? true:false;
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
		// The margins are the group's page position, and adding them turns group-relative
		// positions back into page positions. For example, (30,0) in a group at (10,10) becomes
		// (40,10).
		int iNewX = params.leftMargin;
		int iNewY = params.topMargin;
		
		// 按顺序重置控件的层次以层次最底下的控件为准
		int iValideCount = 0;
		for (SelectableView item : objs) {
			int x = item.layoutText().left + iNewX;
			int y = item.layoutText().top + iNewY;
			
			ControlUtils.moveControl(this.initPaint(), item, x, y);
			
			if(isNeedResetZ){
				// Children take consecutive indices from the group's own index in list order, for
				// example 2, 3, 4, so the first child ends up lowest.
				int iNewIndex = imObjectZIndex + iValideCount;
				// 更改控件的层次
				viewManager.items.remove(item);
				viewManager.items.add(iNewIndex, item);
				objectManager.add(item.layoutText());
				objectManager.insert(iNewIndex, item.layoutText());
				
				ViewGroup parentView = (ViewGroup)item.initPaint();
				parentView.removeView((View)item);
				parentView.addView((View)item, iNewIndex);
				iValideCount++;
			}
			
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width and height are recomputed from the children on every measure, skipping null
		// children or models. Left and top are not changed here.
		final List<SelectableView> controlList = layoutData.items;
		Rect uniRect = new Rect();
		
		for(SelectableView iView : controlList){
			if(null == iView || null == iView.layoutText()){
				continue;
			}
			uniRect.union(iView.layoutText().getBoundRect());
		}
		
		int oldWidth = layoutText().width;
		int oldHeight = layoutText().height;
		
		layoutText().width = uniRect.width();
		layoutText().height = uniRect.height();
		
		setCalWH(false);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Only when the size changed is the selection tip view, if present, moved to the model's
		// corner and re-sized.
		if (oldWidth != layoutText().width || oldHeight != layoutText().height) {
			ResizeView resizeView = (ResizeView) this.getSelectedTipView();
			if (null != resizeView) {
				resizeView.setLayoutParams(layoutText().left, layoutText().top);
				resizeView.applyInitSize();
			}
		}
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The superclass still sees the event, but the stream is always claimed, so children never
		// get touches directly.
		super.onInterceptTouchEvent(ev);
		// 不接受直接触摸到子控件
		return true;
	}

	@Override
	public final void onTouchResult(boolean shouldHandle, MotionEvent e) {

	}

	@Override
	public final boolean accept(SelectableView view, MotionEvent e) {
		// 是否允许直接触摸子控件,组合不接受
		return false;
	}

    @Override
    public boolean onDragStart(SelectableView view) {
    	// Drag start tints the background and drag move clears it again; every drag callback
    	// returns false.
    	setBackgroundColor(0x80888888);
        return false;
    }

    @Override
    public boolean onDragEnd(SelectableView view) {
    	return false;
    }

    @Override
    public boolean onDragMove(SelectableView view) {
    	setBackgroundColor(0x00000000);
    	return false;
    }

    @Override
    public final boolean onSelected() {
        return false;
    }
    
}

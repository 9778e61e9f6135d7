/*
 * Runs a freehand lasso selection on the page. pointerDown records the start point only when the
 * touch lands on the PageView, and otherwise passes the event to a handler from
 * PointerHandleManager. The first pointerMove adds a full-size FreeLassoView overlay holding a
 * CurvePath to the page layout, and later moves add points to that path. pointerUp closes the
 * path, selects the children of the overlay's container whose on-screen bounds the curve
 * intersects, treats a tiny or missing path as a tap, and then shows a context menu. The static
 * overlay and paint are shared state, and LassoHandler draws with this paint too.
 */
package com.dorlanex.handyNote.tools;

import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.widget.FreeLassoView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.util.List;

import unnamed.BaseViewListener;
import unnamed.CurvePath;
import unnamed.EditState;
import unnamed.MenuManager;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;

public class FreeLassoHandler implements ISelector, PointerHandler {
	/**初始X坐标*/
	private float initX;
	/**初始Y坐标*/
	private float initY;
	/**状态栏高度初始定义*/
	int statusBarHeight = 0;
	/**
	 * Reset in pointerDown and set by every pointerMove, and also by a tap that selects a default
	 * item; isMove reports it.
	 */
	boolean bMove = false;
    /**用于画出所载选取的时的虚线*/
    public static Paint mPaint;
    private static PathEffect mPathEffect;
    private static float mPhase = 0.0f;
    /**用于放置选取框的间桥*/
    public static FreeLassoView lassoView;

    static {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f);
        // The dash pattern is 10 on, 5 off, 5 on, 5 off. ComposePathEffect applies the inner
        // CornerPathEffect first, rounding corners with radius 10, and then dashes the rounded
        // path.
        mPathEffect = new ComposePathEffect(new DashPathEffect(new float[] { 10, 5, 5, 5 }, mPhase),
                new CornerPathEffect(10));
        mPaint.setPathEffect(mPathEffect);
        mPaint.setColor(Color.MAGENTA);
    }
    
	/**
	 * 开始此件事件的响应,只需要响应在PageView的事件,其它的传递
	 */
	@Override
	public boolean pointerDown(View view, MotionEvent e) {
		boolean result = false;
		//编辑框上的事件处理
		if(!(view instanceof PageView)){
			// The chosen handler is stored in BaseViewListener.activeHandler, and its pointerDown
			// result is returned; with no handler the event is not consumed.
			if((BaseViewListener.activeHandler = PointerHandleManager.getDownPointerAware(view, e))!=null)
				result = BaseViewListener.activeHandler.pointerDown(view, e);
		}else {
			bMove = false;
			// The same offset is subtracted from every raw Y in this gesture, so the start, move
			// and end points and the child bounds all share one coordinate frame.
			statusBarHeight = ScreenManager.getVisibleFrameOffset();
			PageView pageView=ScreenManager.getPageView();
			
			float guessX = e.getRawX();
			float guessY = e.getRawY();
			
			float x = e.getX();
			float y = e.getY();
			initX = guessX;
			initY = guessY - statusBarHeight;
			
			// Removes any overlay left from an earlier gesture, so the next pointerMove starts a
			// new path at this point.
			clear();
			result = true;
		} //最后将事件分发到各控件上，只在PageView上响应事件
		return result;
	}
	/**
	 *　开始套索选择
	 */
	@Override
	public boolean pointerMove(View view,MotionEvent e) {
		// The first move builds the curve from the recorded down point to the current point.
		if (lassoView == null) {
			float guessX = initX;
			float guessY = initY;
			float x = e.getRawX();// 第二个点的坐标
			float y = e.getRawY() - statusBarHeight;// 第二个点的坐标
			ViewContainer owner;
			// The touched view must be a ViewContainer or a SelectableView; for a selectable view,
			// its container from initPaint() owns the selection.
			if(view instanceof ViewContainer){
				owner = (ViewContainer) view;
			}else{
				owner = ((SelectableView)view).initPaint();
			}
			CurvePath shape = new CurvePath(mPaint,guessX,guessY,x,y);
			lassoView = new FreeLassoView(ScreenManager.getActivity(), shape);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			RelativeLayout old_layout = ScreenManager.getPageLayout();
			old_layout.addView(lassoView, layoutParams);
			// 设置选择框的拥有者
			lassoView.setContainer(owner);


		} else {
			float x = e.getRawX();// 第二个点的坐标
			float y = e.getRawY() - statusBarHeight;// 第二个点的坐标
			((CurvePath)lassoView.getRenderer()).addPoint(x, y);
			// 重新绘制
			lassoView.invalidate();

		}
		bMove = true;
		return true; // 时间已被拦截
		

	}
	/**
	 * 响应结束点击虚白的事件
	 */
	@Override
	public boolean pointerUp(View view,MotionEvent e) {
		// The container of the current selection is remembered, so a lasso in another container
		// can drop the old selection.
		boolean bExist = SelectionManager.getInstance().hasSelection();
		ViewContainer oldOwner = null;
		if(bExist){
			oldOwner = SelectionManager.getInstance().getSelected().get(0).initPaint();
		}
		boolean isTab = false;
		if (lassoView != null) {
            ((CurvePath)lassoView.getRenderer()).finishPath(e.getRawX(),e.getRawY()-statusBarHeight);
            lassoView.invalidate(); //画一条封闭的线条
            ViewContainer owner = lassoView.getContainer();
            if(oldOwner!=null && oldOwner!=owner){
            	SelectionManager.getInstance().clearSelectionInternal(true, false);
            }
            RectF rectFloat = ((CurvePath)lassoView.getRenderer()).getBounds();
            // A path under 2 px in both directions counts as a tap; for example, 1.5 by 0.8
            // becomes a tap.
            if(rectFloat.width() < 2 && rectFloat.height() < 2) {
                isTab = true;
            }else {
            	ChildViewManager vManager = owner.getViewManager();
    			int selectCount = 0;
    			if (vManager != null) {
    				List<SelectableView> paths = vManager.items;
    				if ( paths != null)
    				{  
    					boolean selectOne = false;
    					// A small loop, under 10 px in both directions (for example 8 by 9), picks
    					// only the topmost hit and may also pick locked items.
    					if(rectFloat.width()<10 && rectFloat.height()<10)selectOne = true;
    					// Walks from the end of the list, which is scanned as the top of the
    					// stacking order.
    					for (int i = paths.size()-1; i >= 0; i--) {//从上面开始选择
    						SelectableView view1 = paths.get(i);
    	                    if (view1 == null || (view1 instanceof WidgetSelectedTipView)) continue;
    	                    Rect bound = new Rect();
    	                    // Page skin views and non-View items are never selected.
    	                    if((view1 instanceof View) && !(view1 instanceof PageContainerSkinView)){
    	    	                if(view1.layoutText() != null && view1.layoutText().allowSelect()==true 
    				                	&& (view1.layoutText().isLock() == false || selectOne) )//锁的不是处理
    	                    	{
    	                    		((View)view1).getGlobalVisibleRect(bound);
    	                    		// The global rect is shifted by the same offset as the lasso
    	                    		// points so the intersection test compares like coordinates.
    	                    		bound.top = bound.top - statusBarHeight;
    	                    		bound.bottom = bound.bottom - statusBarHeight;
    								if(bExist){//已经存在选择框VIEW
    									// When a selection already existed, each eligible item is
    									// brought to front, whether or not the curve hits it.
    									SelectionManager.getInstance().bringToFront(view1);
    								}
    	                    		if(view1.layoutText() != null && ((CurvePath)lassoView.getRenderer()).intersects(bound)){//在框中
    									SelectionManager.getInstance().addSelected(view1);
    	                    			selectCount ++;
    	                    			if(selectOne)
    	                    				break;
    	                    		}
    	                    	}
    	                    }
    					}//end for
    				}//end if
    				// When nothing is hit, any selection is cleared, including one kept from the
    				// same container.
    				if(selectCount == 0){//没有选取到任何VIEW
    					SelectionManager.getInstance().clearSelectionInternal(true, false);
    				}
    				// Items that have no tip view yet get a selection frame.
    				List<SelectableView> selVies = SelectionManager.getInstance().getSelected();
    				if(selVies != null){
    					for(SelectableView elected :selVies)
    					{
    						if(elected.getSelectedTipView()==null)
    							SelectionManager.showSelectionFrame(elected);
    					} 
					}		
    			} //end if
			}
            this.clear();
		}
		else {
			// An up with no overlay means there was no move after down, so it is handled as a tap.
			isTab = true;
		}
		if(isTab){
			if(EditState.getMode().getOwner()==null){
				SelectionManager.getInstance().clearSelectionInternal(true, false);
			}else{
				// Switching to another owner clears the old selection, and bExist is set false so
				// the bring-to-front pass is skipped.
				if(oldOwner!=null && oldOwner!=EditState.getMode().getOwner().initPaint()){
					SelectionManager.getInstance().clearSelectionInternal(true, false);
					bExist = false;
				}
				SelectionManager.getInstance().selectDefault(EditState.getMode().getOwner());
				if(bExist)
				{//已经存在选择框VIEW
					ChildViewManager vManager = EditState.getMode().getOwner().initPaint().getViewManager();
					if (vManager != null) {
						List<SelectableView> paths = vManager.items;
						if ( paths != null)
						{  
							for (int i = paths.size()-1; i >= 0; i--) {//从上面开始查找
								SelectableView view1 = paths.get(i);
								if (view1 == null || (view1 instanceof WidgetSelectedTipView)) continue;
								if(view1.layoutText() != null && view1.layoutText().allowSelect()){
									SelectionManager.getInstance().bringToFront(view1);
								}
							}
						}
					}
				}			
	            // Edit mode is suspended after a tap selection, and bMove is set so callers see
	            // the gesture as handled movement.
	            EditState.getMode().setSuspended(true);
				bMove = true;
			}
		}
		// With several items selected, open menus and the panel are hidden, and the lasso menu is
		// anchored to the topmost selected view.
		if (SelectionManager.getInstance().hasMultipleSelected()) {
			   ScreenManager.getPageContainer().dismissMenus(); //取消菜单的弹出
			   ScreenManager.getPageContainer().getPanelController().hidePanel();
					SelectableView topView = LassoHandler.getLassoTopView();
					if(topView!=null)
					{
						MenuManager.showMenuAt("Simple_LassoObjectMenu", (View) topView, 0, 0);
					}
					else
						MenuManager.showMenuAt("Simple_LassoObjectMenu", lassoView,(int)e.getRawX(),(int)e.getRawY());
				
		}
		else if(SelectionManager.getFirstSelected()!=null){
			// With one item selected, its own single-click menu is shown, or
			// "PublicContextMenuControl" when that name is blank.
			String title = SelectionManager.getFirstSelected().layoutText().getSingleClickContextMenu();
			if (StringUtils.isBlank(title)) title = "PublicContextMenuControl";
			MenuManager.showMenu(title,(View) SelectionManager.getFirstSelected());
		}			
		return true;
	}

	/**
	 * 查找出框中最应该显示框的VIEW
	 */
	public static SelectableView getLassoTopView() {
		// Returns the only selected view directly. Otherwise it keeps the control with the
		// smallest top, skipping null controls and keeping the earlier one on a tie. For example,
		// tops 40, 12 and 30 give the control at 12, and its default view is returned.
		PageView page = ScreenManager.getPageView();
		List<SelectableView> selects = page.getController().getSelected();
		if(selects!=null)
		{
			if(selects.size()>0)
			{
				if(selects.size()==1)
					return (selects.get(0));
				BSControl ctl = selects.get(0).layoutText();
				for(SelectableView sview:selects)
				{
					BSControl vcl = sview.layoutText();
					if(vcl==null)continue;
					if(ctl==null){ctl=vcl;continue;}
					if(vcl.top<ctl.top)
						ctl=vcl;
				}
				if(ctl!=null)
				{
					return ctl.getDefaultView();
				}
			}
		}
		return null;
	}
	
	@Override
	public void clear() {
		// Delegates to the static cleanup, so each instance shares the same overlay.
		clearAll();
	}
	/**
	 * 清除所有选择
	 */
	public static void clearAll() {
		RelativeLayout layout = ScreenManager.getPageLayout();
        if (layout != null && lassoView != null) {
        	// The overlay is removed only when its parent is the current page layout, but the
        	// reference is always nulled so the next move creates a new one.
        	if(lassoView.getParent()==layout)
        	{
        		layout.removeView(lassoView);
        	}
        }
		lassoView = null;
	}
	@Override
	public boolean isMove() {
		// Reports whether the pointer moved since the last down on the page.
		return bMove;
	}

}

/*
 * Shows one control at full-screen size by moving its default view out of its own layout into this
 * container, then moving it back later. enterFullScreen records the control's position, size,
 * angle and source layout, clears this container, resizes the control to the model's area and
 * drops the view at the origin. exitFullScreen restores the size and angle and drops the view back
 * at the recorded position. The static fullScreen flag and touchHandler are shared by all
 * instances, and touches on this view are passed to a ContainerScrollHandler.
 */
package com.dorlanex.handyNote.view.fullscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.tools.ContainerScrollHandler;
import com.dorlanex.handyNote.widget.AbstractContainer;
import com.dorlanex.handyNote.widget.HScrollView;
import com.dorlanex.handyNote.widget.VScrollView;

import java.util.List;

import unnamed.DropCommand;
import unnamed.EditState;
import unnamed.FullScreenListener;
import unnamed.PageInfo;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ViewContainer;
import unnamed.SelectableView;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectionManager;
import unnamed.R;

public class WidgetFullScreenView extends AbstractContainer implements PageView {
	/**
	 * Geometry of the control currently shown full screen, recorded by enterFullScreen and used by
	 * exitFullScreen to put it back.
	 */
	private int savedLeft;
	private int savedTop;
	private int savedWidth;
	private int savedHeight;
	private float savedAngle;
	private BSControl savedControl;
	private ViewContainer savedLayout;
	/**
	 * Static, so every instance shares it; only enterFullScreen sets it true, and exit, inflation
	 * and detach clear it.
	 */
	public static boolean fullScreen = false;
	/**
	 * Handler for the current gesture; it is created on ACTION_DOWN, used on moves and set to null
	 * on ACTION_UP.
	 */
	public static PointerHandler touchHandler;
	/**
	 * Returns null once setControl has replaced the control with something other than a
	 * WidgetFullScreenContainerModel.
	 */
	private WidgetFullScreenContainerModel getModel()
	{
		if (this.control instanceof WidgetFullScreenContainerModel)
		{
			return (WidgetFullScreenContainerModel) control;
			
		}
		return null;
	}
	
	public void setModel(WidgetFullScreenContainerModel model)
	{
		this.control=model;
	}
	public WidgetFullScreenView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		
	}

	public WidgetFullScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public WidgetFullScreenView(Context context) {
		super(context);
		
	}
	protected void onFinishInflate() {
		super.onFinishInflate();
		setCalWH(true);
		// The model's area is the screen width by the screen height less 48 dp in pixels;
		// enterFullScreen sizes the control from it.
		control=new WidgetFullScreenContainerModel();
		((Container)control).scrollFlag=1;
		int []screenSize=ScreenManager.getScreenSize(getContext());
        control.width=screenSize[0];
        control.height=screenSize[1]-ScreenInfo.getInstance(getContext()).dpToPx(48);
		setFocusableInTouchMode(true);
		fullScreen=false;
	}
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setCalWH(true);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public final void setPageName(String title) {
		
	}

	//如果是在HScrollView+VScrollView里面，就重置这两个滚动。
	public final void resetScrollPosition() {
		// A parent HScrollView counts only if its own parent is a VScrollView; both are stored as
		// tags on this view under the vscrollObj and hscrollObj keys before scrolling, and any
		// exception is printed and swallowed.
		try {
			ViewParent pp = this.getParent();
			if (pp != null && (pp instanceof HScrollView)) {
				HScrollView hs = (HScrollView) pp;
				ViewParent pp1 = hs.getParent();
				if (pp1 != null && (pp1 instanceof VScrollView)) {
					VScrollView vs = (VScrollView) pp1;

					this.setTag(R.string.vscrollObj, vs);
					this.setTag(R.string.hscrollObj, hs);
					vs.scrollTo(0, 0);
					if (hs != null) {
						hs.scrollTo(0, 0);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public static boolean isFullScreen(){
		return fullScreen;
	}
	
	public final BSControl getFullScreenControl(){
		return savedControl;
	}

	public final void exitFullScreen(final boolean reselect) {
		// The flag is cleared first, so it is false even when nothing was saved and the restore is
		// skipped.
		fullScreen=false;
		if(savedControl!=null&&savedControl.getDefaultView()!=null&&savedLayout!=null){
			// Left and top are not written back to the control here; they are passed to the drop
			// command as the target position.
			savedControl.width=savedWidth;
			savedControl.height=savedHeight;
			savedControl.angle=savedAngle;
			((FullScreenListener)savedControl).hidedFull();
			// The page-view flag is read before the drop and written back after it, so the drop
			// leaves it as it was.
			boolean isFix = ScreenManager.isPageViewActive();
			DropCommand dc = new DropCommand(savedLayout, savedControl.getDefaultView(), savedLeft, savedTop);
			
			
			dc.execute();
			ScreenManager.setPageViewEnabled(isFix);
			if(reselect){
				final SelectableView defaultView = savedControl.getDefaultView();
				// A Handler built this way uses the calling thread's looper, so selection runs
				// about 20 ms later; defaultView is captured because savedControl is set to null
				// below.
				new Handler(){
					public final void handleMessage(Message msg) {
						if(defaultView!=null){
							SelectionManager.getInstance().select(defaultView, true);
						}
					}
				}.sendEmptyMessageDelayed(0, 20);
			}
		}
		// Saved references and this container's children are cleared whether or not a control was
		// restored.
		savedControl=null;
		savedLayout=null;
		clearFullScreenState();
	}
	public final void enterFullScreen(BSControl control){
		// Does nothing unless the control implements FullScreenListener and has a default view,
		// and this view has layoutData and a model with an object manager; clearFullScreenState
		// depends on the last three.
		if(control!=null&&control instanceof FullScreenListener&&control.getDefaultView()!=null&&this.layoutData!=null&&getModel()!=null&&getModel().getObjectManager()!=null){
			SelectionManager.getInstance().clearSelection();
			fullScreen=true;
			savedControl=control;
			savedLeft=control.left;
			savedTop=control.top;
			savedWidth=control.width;
			savedHeight=control.height;
			savedAngle=control.angle;
			// Whatever initPaint returns is kept as the layout the view is dropped back into on
			// exit.
			savedLayout=control.getDefaultView().initPaint();
			
			clearFullScreenState();
			control.width=getModel().width;
			// Width always matches the model, while height only grows: a 300 px control on a 1776
			// px model becomes 1776, but a 2000 px control keeps 2000.
			control.height=Math.max(control.height, getModel().height);
			control.angle=0;
			boolean isFix = ScreenManager.isPageViewActive();
			DropCommand dc = new DropCommand(this, control.getDefaultView(),0, 0);
			dc.execute();
			((FullScreenListener)control).showedFull();
			ScreenManager.setPageViewEnabled(isFix);
		}
	}
	/**
	 * Empties layoutData, the model's object manager and the child views; getModel() is
	 * dereferenced without a check, so the control must be the full-screen model.
	 */
	private void clearFullScreenState(){
		layoutData.clear();
		getModel().getObjectManager().clear();
		this.removeAllViews();
	}
	@Override
	public final BSControl layoutText() {
		return control;
	}

	@Override
	public void setControl(BSControl control) {
		this.control=control;
		
	}

	/**
	 * This method and the remaining PageView methods below return fixed null or false values or do
	 * nothing.
	 */
	@Override
	public final EditState getEditState() {
		return null;
	}

	@Override
	public final SelectionManager getController() {
		
		return null;
	}

	@Override
	public final Bitmap getBitmap() {
		
		return null;
	}

	@Override
	public final boolean dropOnTrash(int x, int y) {
		
		return false;
	}

	@Override
	public final void onPageLoad() {
		
		
	}
	@Override
	public final boolean isPageLoaded(){
		return false;
	}
	@Override
	public final RelativeLayout getContentLayout() {
		
		return null;
	}

	@Override
	public final String getPageId() {
		
		return null;
	}

	@Override
	public final String getPageTitle() {
		
		return null;
	}

	@Override
	public final void reloadPage() {
		
		
	}

	@Override
	public final PageInfo getCurrentPageInfo() {
		
		return null;
	}

	@Override
	public final List<PageInfo> getPageInfoList() {
		
		return null;
	}

	@Override
	public final void refreshPage() {
		
		
	}


	public void setTouchIntercept(boolean isIntact) {
		
		
	}

	public void setDrawChildState(boolean withoutClip) {
		
		
	}

	@Override
	public final boolean isScrollLocked() {
		
		return false;
	}
	
	@Override
	public final void setPageLocked(boolean dragLock) {
		
		
	}

	@Override
	public final boolean isDirty() {
		
		return false;
	}

	@Override
	public void setLayoutGravity(int gravity) {
		
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// ACTION_MASK strips the pointer index so only the base action is matched; cancel and
		// secondary-pointer actions fall through, return false and leave touchHandler as it is.
		int action=ev.getAction()&MotionEvent.ACTION_MASK;
		boolean result=false;
		switch(action){
        case MotionEvent.ACTION_DOWN:
    		// A new handler is made for each gesture.
    		touchHandler=new ContainerScrollHandler();
        	result= touchHandler.pointerDown(this, ev);
        	break;
        case MotionEvent.ACTION_UP:
        	if(touchHandler!=null){
        		result=touchHandler.pointerUp(this, ev);
        		touchHandler=null;
        	}
        	break;
        case MotionEvent.ACTION_MOVE:	
        	if(touchHandler!=null){
        		result=touchHandler.pointerMove(this, ev);
        	}
        	break;
		}
		return result;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the shared flag so that a detached view does not leave full-screen mode reported
		// as active.
		fullScreen=false;
	}


}

/*
 * A RelativeLayout base for nested containers. It keeps each child view it adds in a
 * ChildViewManager list and keeps a bounds Rect, which starts from its control's real size and
 * grows to cover every child's model rectangle; onMeasure sizes the view from that Rect. A child
 * that is itself a container goes through ScrollHelper when its control is not a Container or has
 * scrollFlag 1, and scrolling then works on the VScrollView and HScrollView stored as tags on this
 * view. onChange sends model events by kind to the style, move, delete and resize methods. As a
 * drop target it registers when attached; a drag that stays inside for 1.5 seconds sets dragging,
 * highlights and raises the container, and for word-processing containers shows a magnifier, and
 * leaving the drag restores the original child order.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.clipboard.TemporaryContainerView;
import com.dorlanex.handyNote.magnifier.MagnifierView;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.pageSkin.PageContainerSkinView;
import com.dorlanex.handyNote.syncRecord.PlayTipView;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;
import com.dorlanex.handyNote.widget.util.ScrollHelper;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.util.List;
import java.util.Map;

import unnamed.ControlEvent.EventPayload;
import unnamed.ControlUtils;
import unnamed.DimensionConstants;
import unnamed.DragController;
import unnamed.DropTarget;
import unnamed.MagnifierPopup;
import unnamed.MenuActionRegistry;
import unnamed.PageView;
import unnamed.ResourceIds;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionHelper;
import unnamed.SelectionManager;
import unnamed.TextCursorManager;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;

public abstract class AbstractContainer extends RelativeLayout implements ViewContainer, DropTarget {
    protected boolean sizeLocked=false;

    /**
     * Lower limits that onMeasure applies only when they are greater than 0, so 0 means no limit.
     */
    private int minWidth=0;
    private int minHeight=0;
    
    /**
     * A second lower limit, applied in onMeasure after minWidth/minHeight and only when greater
     * than 0.
     */
    public int manualWidth=0;
    public int manualHeight=0;
    
    /**
     * When both values are greater than 0, onMeasure uses them exactly and skips the bounds
     * calculation.
     */
    public int fixedWidth=0;
    public int fixedHeight=0;
    
    /**
     * Holds the children added through addItemToContainer and addChild; refreshBounds and
     * onMeasure go through its items, and getViewManager returns it.
     */
    public ChildViewManager layoutData;
    
    public BSControl control=null;
    /**
     * Rebuilt as (0,0,real width,real height) of the control by setControl, refreshBounds and
     * onMeasure, then only grown by expandBounds; onMeasure treats a null value as 0 by 0.
     */
    public Rect bounds; // 包裹gadget子组件的最小矩形边界

    /** 测量尺寸的上限 **/
    public static int maxWidth=2000;
	public static int maxHeight=Integer.MAX_VALUE;
	
	private WidgetSelectedTipView selectedTipView;
	/**
	 * Defaults to true, so onMeasure includes the children in bounds unless setCalWH(false) is
	 * called.
	 */
	private boolean calWH=true;
	
	public void setMinWH(int w,int h){
		minWidth=w;
		minHeight=h;
	}
	public void setFixedWH(int w,int h){
		fixedWidth=w;
		fixedHeight=h;
	}
	public void setManualWH(int w,int h){
		manualWidth=w;
		manualHeight=h;
	}
	

	/**
     * Enables or disables the drawing cache of each child and builds it.
     *
     * @param enabled true to enable the cache, false otherwise.
     */
    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
      // Each child gets its drawing cache turned on or off and then built at once with
      // auto-scaling, so calling this renders every child into a bitmap.
      final int count = this.getChildCount();
      final View[] children = new View[count];
  
      for (int i = 0; i < count; i++) {
          children[i] = this.getChildAt(i);
          View child = children[i]; 
          child.setDrawingCacheEnabled(enabled);
          child.buildDrawingCache(true);
      }
    }
    
    /**
     * Tells this ViewGroup whether to draw its children using their drawing cache.
     *
     * @param enabled true to enable the cache, false otherwise.
     */
    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
          super.setChildrenDrawnWithCacheEnabled(enabled); 
    }
	
    /**
     * Set through setContainer and returned by initPaint; canAcceptChild, findPageView and
     * toggleSelection walk up the tree through this link, and it is null for a container with no
     * parent.
     */
    public ViewContainer parentContainer;

    public AbstractContainer( Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}

	public AbstractContainer( Context context){
		super(context);
		// Only this constructor creates refreshHandler; any message sent to it makes refreshBounds
		// run on the thread whose looper the handler uses.
		refreshHandler =new RefreshHandler();
		init();
	}

	public AbstractContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private PlayTipView playTipView;
	/**
	 * Makes the container focusable in touch mode. For a PageView that is not a
	 * TemporaryContainerView, bounds starts at the screen size in pixels, for example
	 * Rect(0,0,1080,1920), until a control is present and setControl or onMeasure rebuilds it from
	 * the control's size.
	 */
	private void init(){
		setFocusable(true);
		setFocusableInTouchMode(true);
		layoutData =new ChildViewManager();
		
		if(this instanceof PageView && !(this instanceof TemporaryContainerView )){
			DisplayMetrics dm = getContext().getApplicationContext().getResources().getDisplayMetrics();
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			bounds=new Rect(0,0,width,height);
		}
	}
	
	@Override
	public final ChildViewManager getViewManager(){
		return layoutData;
	}
	public void setSizeLocked(boolean sizeLocked) {
		this.sizeLocked = sizeLocked;
	}
	
	@Override
	public void setContainer(ViewContainer containser) {
		this.parentContainer=containser;
	}
	
	@Override
	public void addItemToContainer(SelectableView child) {
		if(child!=null){
			child.setContainer(this);
			addView((View)child);
			layoutData.addItem(child);
			if(child.layoutText()!=null){
			    expandBounds(child);
			}
		}
	}

	@Override
	public final void addItemWithLayout(SelectableView child, LayoutParams lp){
		addChild(child,lp,-1,false);
	}

	/**
	 * The child goes through ScrollHelper when it is a ViewContainer and its control is not a
	 * Container, or is a Container with scrollFlag 1; a Container with scrollFlag 0, or a child
	 * that is not a container, is added straight to this layout with lp.
	 */
	public void addChild(SelectableView child, LayoutParams lp, int index,boolean isPaste){
		child.setContainer(this);
		if(child instanceof ViewContainer){
			BSControl control=child.layoutText();
			boolean scroll=true;
			if(control instanceof Container){
			    Container c=(Container)control;
			    if(c.scrollFlag!=1){
			    	scroll=false;
			    }
			}
	        if(scroll){
	        	ScrollHelper.bindScrollView(this,(ViewContainer)child,lp);
	        }else{
			    super.addView((View)child,lp);
	        }
		}else{
			super.addView((View)child,lp);
		}
		
		// Recorded in the manager on either path, so layoutData also lists children that
		// ScrollHelper placed.
		layoutData.addItem(child);
		
		if(child.layoutText()!=null){
		    expandBounds(child);
		}
		
		// Marks the edit state of the screen's current PageView as changed, which is not always
		// the page found by findPageView.
		PageView pv = ScreenManager.getPageView();
		if(pv!=null){
			pv.getEditState().touch();
		}
	}
	
	
	@Override
	public final  void removeItemFromContainer(SelectableView child) {
		if(child instanceof ViewContainer){
			BSControl control=child.layoutText();
			boolean scroll=true;
			if(control instanceof Container){
			    Container c=(Container)control;
			    if(c.scrollFlag!=1){
			    	scroll=false;
			    }
			}
	        if(scroll){
				ScrollHelper.removeContainer((ViewContainer)child);
	        }else{
	        	super.removeView((View)child);
	        }
		}else{
			// Non-container children that are not Views are only removed from the ChildViewManager
			// list.
			if(child instanceof View){
				super.removeView((View)child);
			}
		}
		layoutData.removeItem(child);
	}

	@Override
	public void removeView(View child) {
		super.removeView(child);
	}

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public final void addChildWithLayout(View child, LayoutParams lp){
		super.addView(child,lp);
	}

	public RefreshHandler refreshHandler;
	/**
	 * Created without an explicit Looper, so it runs on the looper of the thread that built it;
	 * every message, whatever its what, only calls refreshBounds.
	 */
	public final class RefreshHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			refreshBounds();
		}
	}

	/**
	 * Resets bounds to the control's real size, then grows it by each item. Example: control
	 * 300x200 and a child at left 250, top 50, size 100x100 give right 350, so bounds becomes
	 * (0,0,350,200). With no control the old bounds is only grown, never shrunk.
	 */
	public final void refreshBounds() {
		List<SelectableView> list=layoutData.items;
		if(layoutText()!=null){
            int[] wh=layoutText().getRealWH();
		    bounds=new Rect(0,0,wh[0],wh[1]);
		}
		for(SelectableView itm:list){
			if(itm.layoutText()!=null){
			    expandBounds(itm);
			}
		}
	}
	
	/**
	 * Uses the child's model left/top and not the view position; the container itself counts from
	 * the origin. A negative left such as -20 moves bounds.left to -20 and makes the width 20
	 * larger.
	 */
	private void expandBounds(SelectableView itm){
		if(itm==null||itm.layoutText()==null){
			return;
		}
		int left=itm.layoutText().left;
		int top=itm.layoutText().top;
		if(itm==this){
			left=0;
			top=0;
		}
		int[] ewh=itm.layoutText().getRealWH();
		int right=left+ewh[0];
		int bottom=top+ewh[1];				

		if(left<bounds.left)bounds.left=left;
		if(top<bounds.top) bounds.top=top;						
		if(right>bounds.right) bounds.right=right;						
		if(bottom>bounds.bottom)  bounds.bottom=bottom;					
		
	}
	
	@Override
	public Rect getBounds() {
		return bounds;
	}
	
	/**
	 * 用递归的方式来收集子孙容器里的所有属性为viewManager.containers里的容器视图
	 * @param children
	 * @param root
	 */
	@Override
	public final void collectChildren(List<ViewContainer> children,ViewContainer root){
		// Depth-first pre-order: each container is added before its own descendants, and a root
		// that lists itself in its containers is skipped.
		if(children==null||root==null)return;
	    List<ViewContainer> containers=root.getViewManager().containers;
	    if(containers==null)return;
	    for(final ViewContainer itm:containers){
	    	if(itm!=root){
	    	    children.add(itm);
	    	    collectChildren(children,itm);
	    	}
	    }
	}
	
	@Override
	public final void collectNestedChildren(List<SelectableView> outlist,ViewContainer root){
		if(outlist==null||root==null)return;
	    List<ViewContainer> containers=root.getViewManager().containers;
	    List<SelectableView> views=root.getViewManager().items;
	    if(views!=null){
	    	outlist.addAll(views);
	    }
	    if(containers==null)return;
	    for(final ViewContainer itm:containers){
	    	collectNestedChildren(outlist,itm);
	    }
	}
	
	@Override
	public final boolean canAcceptChild(ViewContainer container){
		if(container==null||this==container) return false;
		
		//页面视图可放入任何视图容器
		if(container instanceof PageView) return true;
		ViewContainer current=initPaint();
		while((current!=null&&container!=null&&this!=container)){
			if(container instanceof PageView){
				return true;
			}
			//已到达页面视图仍未找到要放入的容器视图
			if(current instanceof PageView){
				return false;
			}
			
			//要放入的容器视图后面能找到当前容器，说明是在内层，符合条件
			if(current==container){
				return true;
			}
			current=current.initPaint();
		}
		//未找到要放入的容器视图
		return false;
	}
	
	@Override
	public boolean containsPoint(int x, int y) {
		Rect r2 = new Rect();
        this.getGlobalVisibleRect(r2);
		return r2.contains(x, y);
	}

	@Override
	public ViewContainer initPaint() {
		return this.parentContainer;
	}
	
	public void setContext(Context context){
	}
	@Override
	public BSControl layoutText() {
		return control;
	}
	
    @Override
    public final PageView findPageView(){
    	if(this instanceof PageView){
    		return (PageView)this;
    	}
    	ViewContainer vc=initPaint();
    	while(true){
    		if(vc==null){
    			break;
    		}
    		if(vc instanceof PageView){
    			break;
    		}
    		vc=vc.initPaint();
    	}
    	if(vc!=null&&vc instanceof PageView){
    		return (PageView)vc;
    	}
    	return null;
    }
	
	/**
	 * The control must be a Container, or the casts throw. Nothing happens without a parent. With
	 * scrollFlag 1 the model width and height are used exactly, otherwise WRAP_CONTENT; model
	 * left/top become margins, and the parent's addItemWithLayout applies its own scroll decision.
	 */
	public void applyContainerStyle(EventPayload event) {
	    if(parentContainer!=null){
	        setBackgroundColor(((Container)layoutText()).backgroundColor);
	        LayoutParams lp;
	        if(((Container)layoutText()).scrollFlag==1){
	        	lp=new LayoutParams(((Container)layoutText()).width,((Container)layoutText()).height);
	        }else{
	        	lp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        }
	        lp.leftMargin=((Container)layoutText()).left;
	        lp.topMargin=((Container)layoutText()).top;
			parentContainer.addItemWithLayout(this, lp);
		}
	}
	
    public void onObjectDeleted(EventPayload ev){
        Log.i(getClass().getName()+" handleObjectDeletion",parentContainer+"");
        ControlUtils.detachView(this);
    }
    
	@Override
	public final VScrollView getVScrollView(){
        return getTag(ResourceIds.StringIds.vscrollObj) instanceof VScrollView ? (VScrollView)getTag(ResourceIds.StringIds.vscrollObj):null;
	}
	
	@Override
	public final HScrollView getHScrollView(){
        return getTag(ResourceIds.StringIds.hscrollObj) instanceof HScrollView ? (HScrollView)getTag(ResourceIds.StringIds.hscrollObj):null;
	}
	
    /**
     * 取得水平滚动视图的X轴偏移量，无水平滚动视图时返回自身的ScrollX
     */
	@Override
    public final int getOffsetX(){
    	return  getHScrollView()!=null? getHScrollView().getScrollX():super.getScrollX();
    }
    /**
     * 取得垂直滚动视图的Y轴偏移量，无垂直滚动视图时返回自身的ScrollY
     */
	@Override
    public final int getOffsetY(){
    	return getVScrollView()!=null? getVScrollView().getScrollY():super.getScrollY();
    }
	@Override
	public Rect getRect() {
		return new Rect();
	}
	
	public void moveObject(EventPayload event){
		// The target comes from the "left"/"top" Integer entries of the newValue map, and the
		// delta is taken from the VScrollView's position when there is one, because that view is
		// what sits in the parent. Example: current left 100 and map left 160 give dx 60; a
		// missing key leaves 0, and a non-Integer value throws ClassCastException.
		Object oldValue=event.oldValue;
		Object newValue=event.newValue;
		int x=getVScrollView()!=null?getVScrollView().getLeft():getLeft();
		int y=getVScrollView()!=null?getVScrollView().getTop():getTop();
		int w=getWidth();
		int h=getHeight();
		
		int dx=0;
		int dy=0;
		if(newValue instanceof Map){
			Map m=(Map)newValue;
			Object[] keys=m.keySet().toArray();
			int len=keys.length;
			for(int i=0;i<len;i++){
				String key=(String)keys[i];
				Object v=m.get(key);
				if(key.equals("left")){
				    dx=(Integer)v-x;
				}
				if(key.equals("top")){
					dy=(Integer)v-y;
				}
			}
		}
		MoveHandler.moveView(this, dx, dy);
	}
	
	public void resizeObject(){
		// The control is read before the call, so resizeObject needs a non-null control.
		BSControl gadget=layoutText();
		int x=gadget.left;
		int y=gadget.top;
		int w=gadget.width;
		int h=gadget.height;
		ResizeHandler.resizeView(this);
	}

	public void moveView(){
		MoveHandler.moveView(this);
	}
	
    @Override
    public void onChange(EventPayload event){
    	if(event!=null){
    		switch(event.kind){
		    	case 0:
		    		applyContainerStyle(event);
		    		break;
		        case 1:
		        	moveObject(event);
		        	break;
		        case 2:
		        	onObjectDeleted(event);
		        	break;
		        case 5:
		        	resizeObject();
		        	break;
		        case 6:
		        	moveView();
		        	break;
	        	default:
                    break;
    		}
    	}
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
    
    @Override
    public void setControl(BSControl control) {
    	this.control=control;
		if(control!=null){
			  int[] wh=control.getRealWH();
		      bounds=new Rect(0,0,wh[0],wh[1]);
		}
    }
    
    @Override
    public int computeOffset(int returnx, int returny) {
    	return 0;
    }
    
	@Override
	public Object clone(){
		Object obj=null;
		try {
			obj= super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return obj;
	}
	@Override
	public WidgetSelectedTipView getSelectedTipView() {
		return selectedTipView;
	}
	@Override
	public void setSelectedTipView(WidgetSelectedTipView selectedTipView) {
		this.selectedTipView = selectedTipView;
	}
	
	/**
     * 设置是否在onMeasure里根据子视图扩展边界
     * @param calWH
     */
    public void setCalWH(boolean calWH) {
		this.calWH = calWH;
	}
    
    public boolean isCalWH() {
		return calWH;
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);	
    	
    	if(fixedWidth>0&&fixedHeight>0){
    		setMeasuredDimension(fixedWidth, fixedHeight);
    		return;
    	}
		if(layoutText()!=null){
			int[] wh=layoutText().getRealWH();
		    bounds=new Rect(0,0,wh[0],wh[1]);
		}
		if(isCalWH()){
			for(SelectableView itm:layoutData.items){
				if(itm.layoutText()!=null){
				    expandBounds(itm);
				}
			}
		}
		int w=bounds!=null?bounds.width():0;
		int h=bounds!=null?bounds.height():0;
		if(minWidth>0){
			w=Math.max(w, minWidth);
		}
		if(minHeight>0){
			h=Math.max(h, minHeight);
		}
		if(manualWidth>0){
			w=Math.max(w, manualWidth);
		}
		if(manualHeight>0){
			h=Math.max(h, manualHeight);
		}
		int width=Math.min(w, maxWidth);
		int height=Math.min(h,maxHeight);
		// For word-processing containers bounds goes back to the control's size after measuring,
		// so getBounds leaves out the children while the measured size still includes them.
		if(this instanceof WordProccessContainerView){
			int[] wh=((WordProccessContainerView)this).layoutText().getRealWH();
			bounds=new Rect(0,0,wh[0],wh[1]);
		}
		setMeasuredDimension(width,height);
    }

	@Override
	public final boolean isInteractive() {
		boolean result=false;
		VScrollView vScrollView=getVScrollView();
		boolean result1=false;
		if(vScrollView!=null){
			result1=vScrollView.isContentTaller();
		}
		result=result|result1;
		
		HScrollView hScrollView=getHScrollView();
		boolean result2=false;
		if(hScrollView!=null){
			result2=hScrollView.isContentWider();
		}
		result=result|result2;
		return result;
	}
	@Override
	public final boolean onGestureScroll(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		boolean result=false;
		VScrollView vScrollView=getVScrollView();
		HScrollView hScrollView=getHScrollView();
		boolean action=false;
		boolean result1=false;
		boolean result2=false;

        float x= (e1!=null?e1.getX():0)-(e2!=null?e2.getX():0);
		float y= (e1!=null?e1.getY():0)-(e2!=null?e2.getY():0);
		Log.i(this+";onFling","onFling:dy="+y+";velocityY="+velocityY);
		if(vScrollView!=null){
	        action=vScrollView.isContentTaller();
	        if(action&&Math.abs(y)<4){
	        	if(Math.abs(velocityY)>200f){
		        	result1=true;
		        }
	        }
	        if(result1){
	            float dy=y==0?-velocityY:y<0?-Math.abs(velocityY):Math.abs(velocityY);
				vScrollView.fling((int)dy);
				result=true;
	        }
		}
		if(hScrollView!=null){
			action=hScrollView.isContentWider();
			if(action&&Math.abs(x)<4){
				if(Math.abs(velocityX)>200f){
					result2=true;
				}
			}
			if(result2){
				float dx=x==0?-velocityX:x<0?-Math.abs(velocityX):Math.abs(velocityX);
				hScrollView.fling((int)dx);
				result=result|true;
			}else{
				result=result|false;
			}
		}
		
		return result;
	}
	public final void stopVerticalScroll(){
		VScrollView vScrollView=getVScrollView();
		if(vScrollView!=null){
			vScrollView.abortScroll();
		}
	}

	@Override
	public final int getDepth() {
		LevelCounter counter=new LevelCounter();
		ViewGroup vg=this;
		while(true){
			if(vg==null){
				break;
			}
			//跟节点不参与计算
			if(vg instanceof PageView){
				break;
			}
			if(vg.getParent()==null){
				break;
			}
			if(!(vg.getParent() instanceof ViewGroup)){
				break;
			}
			counter.count++;
			vg=(ViewGroup)vg.getParent();
		}
		return counter.count;
	}
	/**
	 * Holder for the count in getDepth.
	 */
	final class LevelCounter{
		public int count;
	}
	/**
	 * 子视图的最大嵌套深度加上getMaxNestingLevel()
	 */
	@Override
	public final int getSpan(){
		return getChildDepth((View)this)+getMaxNestingLevel();
	}
	private int getChildDepth(View root){
		int result=0;
		if(root==null||!(root instanceof ViewGroup)){
			return result;
		}
		if((((ViewGroup) root).getChildCount())==0){
			return result;
		}
		ViewGroup vg=(ViewGroup)root;
		int childCount=vg.getChildCount();
		
		for(int i=0;i<childCount;i++){
			View child=vg.getChildAt(i);
			int cResult=getChildDepth(child)+1;
			if(cResult>result){
				result=cResult;
			}
		}
		return result;
	}
	/**
	 * Subclasses may override the extra levels that getSpan adds; the default is 2.
	 */
	public int getMaxNestingLevel(){
		return 2;
	}

	@Override
	public void scrollBy(int x, int y) {
		VScrollView v=getVScrollView();
		HScrollView h=getHScrollView();
		if(v!=null&&h!=null){
			v.scrollBy(0, y);
			h.scrollBy(x, 0);
		}
		
	}
	@Override
	public final void moveTo(int x, int y) {
		VScrollView v=getVScrollView();
		HScrollView h=getHScrollView();
		if(v!=null&&h!=null){
			v.smoothScrollBy(0, y);
			h.smoothScrollBy(x, 0);
		}
		
	}
	@Override
	public void scrollTo(int x, int y) {
		VScrollView v=getVScrollView();
		HScrollView h=getHScrollView();
		if(v!=null&&h!=null){
			v.scrollTo(0, y);
			h.scrollTo(x, 0);
		}
		
	}

	private SelectableView.ViewEventListener selectedListener;
	public void setSelectedListener(SelectableView.ViewEventListener listener) {
		this.selectedListener=listener;
	}
	@Override
	public SelectableView.ViewEventListener getViewEventListener() {
		return selectedListener;
	}

	@Override
	public final void onPageEnter() {
	}

	@Override
	public final void onPageExit() {
	}

	@Override
	public final void onPageRefresh() {
		
	}

	@Override
	public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerDropTarget();
    }
    
	@Override
    public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		BSActivity.removeDropTarget(this);
	}
    
    public final void registerDropTarget(){
    	// Registers only if the context is a BSActivity, the control exists, is not locked and
    	// allows drops, and the activity has a drag controller.
    	Context context=getContext();
		if(context!=null&&context instanceof BSActivity&&layoutText()!=null&&!layoutText().isLock()&&layoutText().allowDrop()){
	        DragController dc= ((BSActivity)context).dragController;
		    if(dc!=null){
				dc.addTarget(this);
			}
		}
    }
    
    public final void unregisterDropTarget(){
    	BSActivity.removeDropTarget(this);
    }

	@Override
	public final void onDrop(SelectableView source) {
		if(dragging){
			dragging=false;
		}
	}
	
	/**
	 * Depth limit used in onDragOver: at getDepth() of 11 or more the drag state is cleared and no
	 * magnifier is shown.
	 */
	private static final int RAISE_DEPTH=11;
	@Override
	public final void onDragEnter(int left, int top, SelectableView source) {
		clearDragState();
		MagnifierPopup.hide();
		boolean sourceIsWord=false;
		//如果source为字处理且当前也是字处理容器，则不处理
		if(source!=null){
			if(source instanceof WordProccessContainerView 
					|| (source instanceof WidgetSelectedTipView 
							&& ((WidgetSelectedTipView)source).getOwner() instanceof WordProccessContainerView)){
				sourceIsWord=true;
			}
			if(sourceIsWord && this instanceof WordProccessContainerView){
				return ;
			}
		}
		if(getSelectedTipView()!=null){
			SelectionManager.getInstance().deselect(this, true);
			//当前被选中的视图变化了，重置菜单状态
			MenuActionRegistry.reset();
			SelectionHelper.refresh(ScreenManager.getActivity());
		}
		Message hmsg=new Message();
		hmsg.what=0;
		hmsg.obj=source;
		Bundle b=new Bundle();
		b.putInt("x", left);
		b.putInt("y", top);
		hmsg.setData(b);
		dragHandler.sendMessageDelayed(hmsg, 1500);
		Log.i("Container","onDragEnter ok");
		int [] location = new int[2];
	    getLocationOnScreen(location);
	    // Adds this view's screen location so the point matches the screen coordinates that
	    // showMagnifier also passes to getOffsetAt.
	    int x = left + location[0];
	    int y = top + location[1];
		if(this instanceof WordProccessContainerView){
			WordProccessContainerView proccessView = (WordProccessContainerView) this;
		    if(proccessView.getTextView() != null){
		    	int index = TextCursorManager.getOffsetAt(x, y, proccessView.getTextView());
		    	//当前触摸点有字符时显示光标
		    	if(index!=-1){
		    		proccessView.getTextView().editor.prepare();
		    		proccessView.getTextView().setInitEdit(true);
		    		proccessView.getTextView().setCursorVisible(true);
		    		proccessView.getTextView().updateCursor();
		    	}
		    }
		}
	}
	
	@Override
	public final void onDragOver(int left, int top, SelectableView source) {
		boolean sourceIsWord=false;
		//如果source为字处理且当前也是字处理容器，则不处理
		if(source!=null && source instanceof WordProccessContainerView){
			sourceIsWord=true;
			if(sourceIsWord && this instanceof WordProccessContainerView){
				return ;
			}
		}
		boolean magnify=true;
		int depth=getDepth();
		if((source!=null&&source.initPaint()==this)||depth>=RAISE_DEPTH){
			clearDragState();
			if(source!=null&&source.initPaint()==this){
			    toggleSelection(true,source);
			}else{
				magnify=false;
			}
		}else{
			magnify=dragging;
		}
		
		if(this instanceof WordProccessContainerView&&magnify){
			showMagnifier( left, top) ;
		} 
	}
	
	@Override
	public final void onDragExit() {
		clearDragState();
		MagnifierPopup.hide();
		
		if(this instanceof WordProccessContainerView){
			WordProccessContainerView proccessView = (WordProccessContainerView) this;
		    if(proccessView.getTextView() != null){
		    	    proccessView.getTextView().clearFocus();
	    	    	proccessView.getTextView().setInitEdit(false);
	    		    proccessView.getTextView().setCursorVisible(false);
		    }
		}
	}

	@Override
	public boolean acceptsDrop(SelectableView source) {
		if(this instanceof PageView||(source!=null&&source.initPaint()==this)){
			return true;
		}else{
			return dragging;
		}
	}

	/**
	 * Removing the pending what=0 message stops a delayed highlight from appearing after the drag
	 * has already left.
	 */
	private void clearDragState(){
		dragging=false;
		toggleSelection(false,null);
		dragHandler.removeMessages(0);
	}

	/**
	 * Set by dragHandler, cleared by clearDragState and onDrop, and read by acceptsDrop and
	 * onDragOver.
	 */
	public boolean dragging=false;
	/**
	 * −1 means not raised; otherwise the positions in the parent's item list and in the model
	 * object list before raiseView, put back by toggleSelection(false).
	 */
	private int originalIndex=-1;
	private int originalParentIndex=-1;
	/**
	 * 延时消息：标记拖放状态并高亮当前容器视图
	 */
	private Handler dragHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			   switch(msg.what){
			      case 0:
			   		dragging=true;
			   		toggleSelection(true,msg.obj);
			   		if(AbstractContainer.this instanceof WordProccessContainerView){
						Bundle b=msg.getData();
				   		if(b!=null){
				   			int x=b.getInt("x");
				   			int y=b.getInt("y");
				   			if(x>0||y>0){
				   				showMagnifier( x, y) ;
				   			}
				   		}
					}
			             break;
			      default:
			             break;
			   }
		}
	};
	/**
	 * A PageView is never highlighted. On entering, the container is raised only when it has a
	 * parent with three or more items and is not already the last one, and the source's tip view
	 * is brought to front. A PlayTipView is then added to the screen's PageView around the
	 * control's rectangle and pulses its alpha.
	 */
	private void toggleSelection(boolean entering,Object source){
	    if(!(this instanceof PageView)){
	         if(entering){
				 setBackgroundColor(DimensionConstants.dropHighlightColor);
				boolean finishedOptimize=false;
				if(initPaint()==null){
					finishedOptimize=true;
				}else{
					ChildViewManager pvm=initPaint().getViewManager();
					if(pvm!=null){
						List<SelectableView> items=pvm.items;
						if(items==null||items.size()<3){
							//直接父容器视图的对等元素少于三个
							finishedOptimize=true;
					    }else{
						    int lastIndex=items.size()-1;
						    SelectableView myLastView=items.get(lastIndex);
						    if(myLastView==this){
						        finishedOptimize=true;
					    	}
				        }
					}
				}
				
				if(!finishedOptimize){
					originalIndex= initPaint().getViewManager().items.indexOf(this);
					originalParentIndex=layoutText().getParent().getObjectManager().getObjects().indexOf(layoutText());
				    ChildViewManager.raiseView(this);
				    
				    if(source!=null&&source instanceof SelectableView){
				    	SelectableView sv=(SelectableView)source;
				    	WidgetSelectedTipView tipView;
				    	if(sv instanceof WidgetSelectedTipView){
				    		tipView=(WidgetSelectedTipView)sv;
				        }else{
				    	    tipView=sv.getSelectedTipView();
					    }
				        if(tipView!=null){
				        	tipView.bringToFront();
				        }
				    }
				}
		        View animationView=null;
				PageView pv=ScreenManager.getPageView();
		        if(animationView==null&&pv!=null){
		        	int left=layoutText().left;
	        		int top=layoutText().top;
	        		int width=getMeasuredWidth();
	        		int height=getMeasuredHeight();
	        		
	        		int[] orignalWH=layoutText().getRealWH();
					
	        		int realWidth=orignalWH[0];
					int realHeight=orignalWH[1];
		        	// Removes the previous tip view first so that repeated entering does not leave
		        	// old overlays on the page.
		        	if(playTipView!=null&&playTipView.getParent()!=null){
		        		ViewGroup viewGroup=(ViewGroup)playTipView.getParent();
		        		viewGroup.removeView(playTipView);
		        	}
		        	playTipView=new PlayTipView(getContext());
		        	playTipView.init();
		        	playTipView.setWH(realWidth, realHeight);
		        	
		        	// Example: real size 200x100 and margin m give a (200+2m)x(100+2m) view placed
		        	// at (left−m, top−m).
		        	LayoutParams lp=new LayoutParams(realWidth+PlayTipView.margin*2,realHeight+PlayTipView.margin*2);
	        		lp.leftMargin=left-PlayTipView.margin;
	        		lp.topMargin=top-PlayTipView.margin;
	        		pv.addChildWithLayout(playTipView, lp);
		        	playTipView.invalidate();
		        	animationView=playTipView;
			    }
		        if(animationView!=null){
			    	if(animationView!=null&&animationView.getAnimation()==null){
			        	// Alpha goes from 1 to 0.4 over 200 ms and back, forever, until
			        	// clearAnimation on leaving.
			        	AlphaAnimation anim=new AlphaAnimation(1, 0.4f);
			        	anim.setDuration(200);
			        	anim.setInterpolator(new LinearInterpolator());
			    		anim.setRepeatCount(Animation.INFINITE);
			    		anim.setRepeatMode(Animation.REVERSE);
			    		animationView.setAnimation(anim);
			    	}
			    }
		     }else{
		        if(playTipView!=null){
		        	playTipView.clearAnimation();
		        	if(playTipView.getParent()!=null){
		        		ViewGroup viewGroup=(ViewGroup)playTipView.getParent();
		        		viewGroup.removeView(playTipView);
		        	}
		        	playTipView=null;
			    }
		        setBackgroundColor(Color.TRANSPARENT);
				clearAnimation();
		        if(originalIndex>=0&&originalParentIndex>=0){
		        	//将当前对象从父容器视图中删除，调整位置后再add回去
					int originalIndexT=originalIndex;
					int originalParentIndexT=originalParentIndex;
					
		        	if(this!=null&&layoutText()!=null&&layoutText().getParent()!=null
		        			&&layoutText().getParent().getObjectManager()!=null
		        				&&initPaint()!=null&&initPaint().getViewManager()!=null
		        				&&originalParentIndexT>=0
		        				&&originalParentIndexT<=(layoutText().getParent().getObjectManager().size()-1)){
		        		// Nothing moves when the container is no longer in the parent list (−1) or
		        		// is already at its old index. Example: raised from index 1 to 3 of 4, it
		        		// is taken out and put back at 1.
		        		int currentIndex=initPaint().getViewManager().items.indexOf(this);
		        		
		        		//避免不必要的调整
		        		if(currentIndex!=-1&&currentIndex!=originalIndexT){
		        			// The model list, the ChildViewManager list and the child order of the
		        			// parent ViewGroup are all moved to the same index so the three stay
		        			// in step.
		        			layoutText().getParent().getObjectManager().moveTo(layoutText(),originalParentIndexT);
			        		initPaint().getViewManager().items.remove(this);
		        		    initPaint().getViewManager().items.add(originalIndexT,this);
				            ((ViewGroup)initPaint()).removeView((View)this);
						    ((ViewGroup)initPaint()).addView((View)this,originalIndexT);
			        	}
					}
			     }
				// Reset on every exit, whether or not the order was restored, so the next raise
				// records fresh positions.
				this.originalParentIndex=-1;
				this.originalIndex=-1;
		    }
	     }
	}
	
	/**
	 * 准备并显示放大镜，应用于WordProccess
	 * @param x
	 * @param y
	 */
	private void showMagnifier(int x,int y) {
		//获取左上角的屏幕坐标
		int [] location = new int[2];
	    // Converts to screen coordinates for the cursor lookup and the popup, while the crop below
	    // stays in view coordinates.
	    getLocationOnScreen(location);
	    int x1 = x + location[0];
	    int y1 = y + location[1];
		//设置光标位置
		if(this instanceof WordProccessContainerView){
			WordProccessContainerView proccessView = (WordProccessContainerView) this;
		    if(proccessView.getTextView() != null){
		    	int index = TextCursorManager.getOffsetAt(x1, y1, proccessView.getTextView());
		    	//当前触摸点有字符
		    	if(index!=-1){
		    		proccessView.getTextView().setSelection(index);
		    	}
		    }
		}
	    MagnifierPopup.showAt(this.getContext(),x1,y1);
	    int mWidth = MagnifierView.radius;
		int mHeight = MagnifierView.radius;
		// The square is 2·radius wide, centred on (x,y). Example: radius 50, x 30, y 80 give left
		// −20, so idxStart is 20 and the crop starts at 0 with width 80; top 30 stays at full
		// height 100 unless the bitmap is shorter.
		boolean outArea=false;
		int left=x-mWidth;
		int top=y-mHeight;
		int absWidth=MagnifierView.radius*2;
		int absHeight=MagnifierView.radius*2;
		int idxStart=0;
		int idxEnd=0;
		if(left<0){
		    outArea=true;
			idxStart=-left;
		}
		if(top<0){
		    outArea=true;
			idxEnd=-top;
		}
		if(outArea){
		    if(MagnifierPopup.magnifierView!=null){
		    	MagnifierPopup.magnifierView.setArea(idxStart,idxEnd);
		    }
		}else{
    	    if(MagnifierPopup.magnifierView!=null){
    	    	MagnifierPopup.magnifierView.resetArea();
    	    }
    	}
		
		setPressed(false);
		// The cache settings are saved so they can be put back after cropping; an existing cache
		// is dropped first when a cache background colour is set, so the cache is drawn again.
		boolean needBuild=willNotCacheDrawing();
		setWillNotCacheDrawing(false);
		int color=getDrawingCacheBackgroundColor();
		if(color!=0){
		    destroyDrawingCache();
		}
		buildDrawingCache();
		Bitmap bgBitmap=getDrawingCache();
		Bitmap resBitmap=null;
		if(bgBitmap!=null && bgBitmap.getWidth() > 0&&bgBitmap.getHeight()>0){
			int resX=left;
			int resY=top;
			
			int xWith=absWidth;
			int yWith=absHeight;
			if(left<0){
			    xWith=xWith+left;
				resX=0;
			}
			if(top<0){
			    yWith=yWith+top;
				resY=0;
			}
			if((resX+xWith)>bgBitmap.getWidth()){
			    xWith=bgBitmap.getWidth()-resX;
			}
			if((resY+yWith)>bgBitmap.getHeight()){
			    yWith=bgBitmap.getHeight()-resY;
			}
			if(xWith>0&&yWith>0){
			    	   
		        resBitmap=Bitmap.createBitmap(bgBitmap,
					resX,
			    	resY,
			    	xWith,
			    	yWith
			    );
		        
		        destroyDrawingCache();
		        setWillNotCacheDrawing(needBuild);
		        setDrawingCacheBackgroundColor(color);
		    }
		}
		    
		// Gets null when the drawing cache was empty or the clamped crop had no area.
		if(MagnifierPopup.magnifierView!=null){
			MagnifierPopup.magnifierView.setResBitmap(resBitmap);
		}
	}
	
	/**
	 * Forgets the recorded positions so the next toggleSelection(false) leaves the current order
	 * alone.
	 */
	public final void resetIndices(){
		originalIndex=-1;
		originalParentIndex=-1;
	}
	@Override
	public void setPageContainerSkinView(PageContainerSkinView pageContainerSkinView){
		skinView = pageContainerSkinView;
	}
	PageContainerSkinView skinView;
	@Override
	public PageContainerSkinView getPageContainerSkinView() {
		return skinView;
	}
}

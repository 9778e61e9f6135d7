/*
 * Draws a selection frame around an owning SelectableView, passes gestures on to that owner, and
 * can be lifted onto the page-level layout and put back. Its own BaseViewListener calls it back
 * for taps, hit filtering and touch results, and each callback is forwarded to the owner only when
 * the owner implements the matching interface. The onOverlay flag records which parent it sits in,
 * so moveToOverlay and moveBackToOwner each act at most once per switch.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.BaseViewListener;
import unnamed.MenuManager;
import unnamed.PointHittable;
import unnamed.PaintedRect;
import unnamed.ScreenManager;
import unnamed.SelectableView;

public class WidgetSelectedTipView extends AbstractRecognizedShap implements BaseViewListener.TapListener, BaseViewListener.HitFilter,
BaseViewListener.TouchResultListener, PointHittable{
	public SelectableView owner;
	private boolean onOverlay = false;
	
	public WidgetSelectedTipView(Context context,PaintedRect shape,SelectableView owner){
		super(context,shape);
		this.owner = owner;
		onOverlay = false;
		// The listener gets this view as its result listener, hit filter and tap listener, so
		// gestures it sees come back here before reaching the owner.
		BaseViewListener listener = new BaseViewListener();//定义接听服务
		this.setOnTouchListener(listener);
		listener.setResultListener(this);//相互接听
		listener.setFilter(this);
		listener.setTapListener(this);
	}
	public final SelectableView getOwner(){
		return this.owner;
	}
	public final void moveToOverlay(){
		if(!onOverlay){
			// Screen coordinates are shifted up by the visible frame offset to become page-layout
			// margins. A location with x at or below 0 or y below 0 is replaced by the owner's
			// location, moved up and left by ResizeView.handleSize; for example, an owner at (200,
			// 300) with an offset of 50 gives margins (200 - handleSize, 250 - handleSize).
			int topOffset = ScreenManager.getVisibleFrameOffset();
			int[]  topLeft = new int[]{-1,-1};
			this.getLocationOnScreen(topLeft);
			if((topLeft[0] <= 0 || topLeft[1]<0) && owner!=null){
				((View)owner).getLocationOnScreen(topLeft);
				topLeft[0] -= ResizeView.handleSize;
				topLeft[1] -= ResizeView.handleSize;
			}
			topLeft[1]-=topOffset;
			RelativeLayout layer = ScreenManager.getPageLayout();
			if(layer!=null){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
				// An Android view can have only one parent, so it must leave its current one
				// before being added to the page layout.
				if(this.getParent()!=null){
					((ViewGroup)this.getParent()).removeView(this);
				}
				params.leftMargin = topLeft[0];
				params.topMargin = topLeft[1];
				this.setLayoutParams(params);
				layer.addView(this);
			}
			// Set even when no page layout exists, so a later moveBackToOwner still runs.
			onOverlay = true;
		}
	}
	public final void moveBackToOwner(){
		if(onOverlay){
			// Re-adds the view to the owner's container only when it is not already there; the
			// flag is cleared either way.
			if(this.getParent()!=owner.initPaint()){
				((ViewGroup)this.getParent()).removeView(this);
				if(this.owner!=null)owner.initPaint().addView(this);
			}
			onOverlay = false;
		}
	}
	@Override
	public boolean containsPoint(int x, int y) {
		Rect rect = new Rect();
		this.getGlobalVisibleRect(rect);
		// Unlike Rect.contains, these comparisons include the right and bottom edges; hitTest uses
		// the same inclusive test.
		if(x>=rect.left && x<= rect.right && y>=rect.top && y<=rect.bottom){
			return true;
		}
		return false;
	}
	
	public final void resizeTo(int width,int heigth){
		if(this instanceof ResizeView){
			ResizeView mthis = (ResizeView)this;
			mthis.updateSize(width, heigth);
			mthis.requestLayout();
			mthis.invalidate();
		}else{
			// Assumes the recognized shape is a PaintedRect; any other shape type throws
			// ClassCastException here.
			PaintedRect rect = (PaintedRect)recognizedShap;
			if(rect!=null){
				// Left and top stay fixed and only the far edges move: a left of 10 and a width of
				// 120 give a right of 130.
				RectF bounds = rect.bounds;
				bounds.right = bounds.left + width;
				bounds.bottom = bounds.top + heigth;
				rect.bounds = bounds;
				this.setRecognizedShap(rect);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
				params.width = width;
				params.height = heigth;
				this.setLayoutParams(params);
				this.invalidate();
			}
		}
		MenuManager.refreshMenuOnView(this);
	}
	public void setLayoutParams(int leftMargin, int topMargin) {
		SelectableView nowOwner = this.owner;
		float angle = 0;
		// The angle is read from the owner's control and falls back to 0 when there is no owner or
		// control.
		if(nowOwner!=null && nowOwner.layoutText() != null) angle = nowOwner.layoutText().angle;
		setLayoutParams(leftMargin,topMargin,angle);
	}
	public void setLayoutParams(int leftMargin, int topMargin,float angle) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
		if(params== null){
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		this.setLayoutParams(params);
		this.invalidate();
		MenuManager.refreshMenuOnView(this);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	@Override
	public final boolean onDoubleTap(MotionEvent ev) {
		SelectableView declared = this.owner;
		if(declared!=null && declared instanceof BaseViewListener.TapListener){
			BaseViewListener.TapListener rev = (BaseViewListener.TapListener)declared;
			return rev.onDoubleTap(ev);
		}
		return false;
	}
	@Override
	public final boolean onDoubleTapEvent(MotionEvent ev) {
		SelectableView declared = this.owner;
		if(declared!=null && declared instanceof BaseViewListener.TapListener){
			BaseViewListener.TapListener rev = (BaseViewListener.TapListener)declared;
			return rev.onDoubleTapEvent(ev);
		}
		return false;
	}
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent ev) {
		SelectableView declared = this.owner;
		if(declared!=null && declared instanceof BaseViewListener.TapListener){
			BaseViewListener.TapListener rev = (BaseViewListener.TapListener)declared;
			return rev.onSingleTapConfirmed(ev);
		}
		return false;
	}
	@Override
	public final boolean accept(SelectableView selector, MotionEvent ev) {
		// The selector argument is replaced by the owner, so the owner's filter is asked about
		// itself rather than about the caller's view; an owner without a filter rejects the touch.
		selector = this.owner;
		if(selector!=null && selector instanceof BaseViewListener.HitFilter){
			return ((BaseViewListener.HitFilter)selector).accept(selector, ev);
		}
		return false;
	}
	@Override
	public final void onTouchResult(boolean isStart, MotionEvent ev) {
		SelectableView selector = this.owner;
		if(selector!=null && selector instanceof BaseViewListener.TouchResultListener){
			((BaseViewListener.TouchResultListener)selector).onTouchResult(isStart, ev);
		}
	}

	@Override
	public boolean hitTest(int x, int y) {
		Rect rect = new Rect();
		this.getGlobalVisibleRect(rect);
		if(x>=rect.left && x<= rect.right && y>=rect.top && y<=rect.bottom){
			return true;
		}
		return false;
	}
}

/*
 * Horizontal scroll view that fills the SelectableView contract with inert answers: null, 0, false
 * or an empty body. It takes touches from its children only after setInterceptTouches(true). It
 * clears the global selection when a finger lifts. Each scroll change passes the new horizontal
 * offset to the page container's horizontal slider.
 */
package com.dorlanex.handyNote.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dorlanex.handyNote.object.model.BSControl;

import unnamed.ControlEvent.EventPayload;
import unnamed.EditorPanel;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectableView.ViewEventListener;
import unnamed.SelectionManager;
import unnamed.ViewContainer;

public class HScrollView extends HorizontalScrollView implements
		SelectableView {

	public HScrollView(Context context) {
		// Both shorter constructors pass -1 as the default style.
		super(context, null, -1);
	}

	public HScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, -1);
	}

	public HScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * False by default, so children keep their gestures until interception is enabled.
	 */
	private boolean interceptTouches;

	public final void setInterceptTouches(boolean interceptTouches) {
		this.interceptTouches = interceptTouches;
	}

	/**
	 * When disabled, returning false means this view never steals a gesture in progress from its
	 * children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (interceptTouches)
			return super.onInterceptTouchEvent(ev);
		else
			return false;
	}

	/**
	 * Scrolling is handled by super first. On ACTION_UP the selection is cleared, and super's
	 * result is still returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = super.onTouchEvent(event);
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			if(SelectionManager.getInstance()!=null)SelectionManager.getInstance().clearSelection();
		}
		return flag;
	}

	@Override
	public Object clone() {
		return null;
	}

	@Override
	public final ViewContainer initPaint() {
		return null;
	}

	@Override
	public final BSControl layoutText() {
		return null;
	}

	@Override
	public final Rect getBounds() {
		return null;
	}

	public void setContext(Context c) {

	}

	@Override
	public void setControl(BSControl control) {

	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return null;
	}

	@Override
	public void setContainer(ViewContainer container) {

	}

	@Override
	public final int computeOffset(int x, int y) {
		return 0;
	}

	@Override
	public final boolean containsPoint(int x, int y) {
		return false;
	}

	@Override
	public final void onChange(EventPayload event) {

	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView selectedTipView) {

	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
	}
	
	/**
	 * Compares against the first child only: width 300 with padding 10+10 and a child 290 wide
	 * gives 300 < 310, so true. With no child the result is false.
	 */
	public final boolean isContentWider()
	{
		boolean isContentWider = false;
		View child = getChildAt(0);
		if(child != null)
		{
			int contentWidth = child.getWidth();
			if(getWidth() < contentWidth + getPaddingLeft() + getPaddingRight())
			{
				isContentWider = true;
			}
		}
		return isContentWider;
	}
	
	public ViewEventListener selectedListener;

	public void setSelectedListener(ViewEventListener listener) {
		this.selectedListener = listener;

	}
	@Override
	final public ViewEventListener getViewEventListener() {
		return selectedListener;
	}
	/**
	 * Passes scrollX to the page container; does nothing when no page container is available.
	 */
	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

		EditorPanel pageContainer = ScreenManager.getPageContainer();
		if(pageContainer!=null)
		{
			pageContainer.setPageHSliderCurrPosition(scrollX);
		}
	}
}

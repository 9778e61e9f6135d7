/*
 * Long-press detection and bounded scrolling for selectable views. isLongClick compares the page's
 * last touch time with the current time. doScroll applies a scroll delta on each axis but pins the
 * view to the edge of its bounds instead of scrolling past it.
 */
package com.dorlanex.handyNote.tools.operator;

import java.util.Date;

import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.SelectableView;

public class Scroll
{
	public static final long LONG_CLICK_TIME = 2000L;
	
	
	/**
	 * True once 2000 ms or more have passed since the last touch. Any exception, such as a missing
	 * page view, gives false.
	 */
	public static boolean isLongClick()
	{
		PageView page_view = ScreenManager.getPageView();
		try
		{
			long interval_time = new Date().getTime()-page_view.getEditState().getLastTouchTime();
			if(interval_time>=Scroll.LONG_CLICK_TIME)
			{
				return true;
			}
		}
		catch (Exception e)
		{
			//Nothing to do now
		}
		return false;
	}
	
	/**
	 * 进行滚动
	 * @param view
	 * @param pointerId
	 * @param pre_x
	 * @param pre_y
	 */
	public static void doScroll(SelectableView view,int pointerId,float pre_x,float pre_y)
	{
		if(view==null)
		{
			return;
		}
		//处理x方向
		int offsetX = 0,offsetY = 0;
		
		// A zero delta leaves that axis alone. Example: with scrollX 50, a delta of -80 and left
		// bound 0, the sum -30 is below the bound, so the view snaps to 0 and no relative scroll
		// is added.
		if(pre_x !=0)
		{
			//当视图到达最左端，且正在向最左端滚动
			if(view.getScrollX()+pre_x<view.getBounds().left)
	        {
	        	view.scrollTo(view.getBounds().left, view.getScrollY());
	        	pre_x = 0f;
	        }else if(view.getScrollX()+pre_x>(view.getBounds().right-view.layoutText().width))
	        {
	        	view.scrollTo(view.getBounds().right-view.layoutText().width, view.getScrollY());
	        	pre_x = 0f;
	        }
	        offsetX = (int) pre_x;
		}
		
		//处理y方向
		if(pre_y !=0)
		{
			//当视图到达最上端，且正在向最上端滚动
			if(view.getScrollY()+pre_y<view.getBounds().top)
	        {
	        	view.scrollTo(view.getScrollX(),view.getBounds().top);
	        	pre_y = 0f;
	        }else if(view.getScrollY()+pre_y>(view.getBounds().bottom-view.layoutText().height))
	        {
	        	view.scrollTo(view.getScrollX(), view.getBounds().bottom-view.layoutText().height);
	        	pre_y = 0f;
	        }
	        offsetY = (int) pre_y;
		}
		
		// scrollBy runs only when some axis still has a delta after clamping, so an edge snap is
		// not followed by an extra move.
		if(offsetX!=0 || offsetY!=0)
		{
			view.scrollBy(offsetX, offsetY);
		}
	}
}

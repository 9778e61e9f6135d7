/*
 * Creates a hosted Android app widget object inside a dragged-out rectangle. The widget id to
 * place is read from ThemeState.themeCount. pointerDown records the start point in container
 * coordinates. pointerUp normalizes the rectangle, enlarges it to the provider's minimum size plus
 * the widget insets and calls createWidget, then resets the id to 0 and switches the edit state to
 * mode 0.
 */
package com.dorlanex.handyNote.tools;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteAppWidgetObject;
import com.dorlanex.handyNote.widget.HandyNoteAppWidget;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.CreateObjectAction;
import unnamed.InsertObjectAction;
import unnamed.CreateWordObjectAction;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.ThemeState;
import unnamed.ViewContainer;

public class CreateAppWidgetHandler implements PointerHandler {

	protected float initRawX;
	protected float initRawY;
	protected float initX;
	protected float initY;
	protected float mX;
	protected float mY;
	boolean bMove = true;
	
	public boolean pointerDown(View v, MotionEvent event) {
		// Presses on the selection tip view are declined by this handler.
		if(v instanceof WidgetSelectedTipView){
			return false;
		}
		ScreenManager.getPageView().getController().clearSelection();
		
		float cx = event.getX();
	    float cy = event.getY();

	    // Event coordinates are relative to the touched view, so for a child control its left and
	    // top are added to put the point in its container's space.
	    if( !(v instanceof ViewContainer)){
	    	ViewContainer v1 = ((SelectableView)v).initPaint();
	    	cx += ((SelectableView)v).getLeft();
	    	cy += ((SelectableView)v).getTop();
	    }
	    initX = cx;
		initY = cy;
        return true;
	}

	public boolean pointerMove(View view, MotionEvent event) {
		return true;
	}

	public boolean pointerUp(View v, MotionEvent event) {
		float x = event.getX();
	    float y = event.getY();

	    ViewContainer vc = null;
		if(v instanceof ViewContainer)
			vc = (ViewContainer)v;
		else{
			vc = ((SelectableView)v).initPaint();
	    	x += ((SelectableView)v).getLeft();
	    	y += ((SelectableView)v).getTop();
		}

		// 0 is the value left after a widget has been placed, so a second release without a new id
		// creates nothing.
		int appWidgetID = ThemeState.themeCount;
		if(appWidgetID<=0){
			return false;
		}
		AppWidgetManager widgetMgr = AppWidgetManager.getInstance(v.getContext());
		// Without provider info for this id no minimum size is known, and nothing is created.
		AppWidgetProviderInfo info = widgetMgr.getAppWidgetInfo(appWidgetID);
		if(info==null) return false;
		
		PageView pv = ScreenManager.getPageView();
    	
    	Rect rect = new Rect((int)initX,(int)initY, (int)x, (int)y);
    	// sort swaps the edges so that dragging up or left still yields a positive width and
    	// height, with left and top at the upper-left corner.
    	rect.sort();
		int w = rect.width();
		int h = rect.height();
		
		// 检测该appwidget最小长宽值
		int w0 = info.minWidth+HandyNoteAppWidget.insetX;
		int h0 = info.minHeight+HandyNoteAppWidget.insetY;
		
		// Example: a provider minimum of 110 plus an insetX of 10 gives w0 of 120. A 60-pixel drag
		// grows to 120, while a 300-pixel drag stays 300.
		w = (rect.width()<w0)?w0:rect.width();
		h = (rect.height()<h0)?h0:rect.height();
		
		createWidget(vc, appWidgetID, w, h, rect.left, rect.top);
		ThemeState.themeCount = 0;
		pv.getEditState().switchMode(0);
		
		mX = 0;
		mY = 0;
		return true;
	}
	
	/**
	 * Builds the app widget object with the given id and size and inserts it into vc. In a
	 * word-processing container it is inserted at the text view's edit start through
	 * CreateWordObjectAction with a fixed 10,10 offset, ignoring x and y; if that text view is
	 * null, nothing is inserted. Anywhere else it is placed at x,y through CreateObjectAction.
	 * Returns the new object's id.
	 */
	public static String createWidget(ViewContainer vc, int appWidgetID,
			int w, int h, int x, int y) {
	    
		HandyNoteAppWidgetObject icon = new HandyNoteAppWidgetObject();
		icon.setProperty("widget_id", appWidgetID);
		icon.setProperty("width", w);
		icon.setProperty("height", h);
	    
	    icon.setParent((Container)vc.layoutText());
	    icon.setProperty("layer", 0);
	    if(vc instanceof WordProccessContainerView){
	    	WordProccessView wpv = ((WordProccessContainerView)vc).getTextView();
	    	if(wpv!=null){
	    		icon.setProperty("left", 10);
				icon.setProperty("top", 10);
	    		int insertIndex = wpv.getEditStart();
	    		new CreateWordObjectAction(vc, icon, insertIndex).execute();
	    	}
	    }else{
	    	icon.setProperty("left",x);
			icon.setProperty("top",y);
	    	new CreateObjectAction(vc, icon).execute();
	    }
	    return icon.id;
	}

	@Override
	public void clear() {
		
	}

	@Override
	public boolean isMove() {
		return bMove;
	}

}

/*
 * Places an audio object, either drawn as a rectangle on a container or centered on the screen for
 * a picked media file. pointerDown stores the start point in container coordinates. pointerUp
 * takes the pending entry from ThemeState.selectedTheme, normalizes the rectangle and enlarges it
 * to at least 240 by 140, and calls createAudio. It then clears the entry and switches the edit
 * state to mode 0. createVedio converts a media info record into a theme entry and goes through
 * the same createAudio path on the page view.
 */
package com.dorlanex.handyNote.tools;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteAudioObject;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessView;

import unnamed.CreateObjectAction;
import unnamed.InsertObjectAction;
import unnamed.CreateWordObjectAction;
import unnamed.AudioMedia;
import unnamed.PageView;
import unnamed.PointerHandler;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.ThemeState;
import unnamed.ViewContainer;

public class CreateAudioHandler implements PointerHandler
{
    protected float initRawX;
    protected float initRawY;
    protected float initX;
    protected float initY;
    protected float mX;
    protected float mY;
	
    boolean bMove = true;
    
	public boolean pointerDown(View v, MotionEvent event) {
		if(v instanceof WidgetSelectedTipView){
			return false;
		}
		ScreenManager.getPageView().getController().clearSelection();
		
		float cx = event.getX();
	    float cy = event.getY();

	    // Touch coordinates are relative to the touched view; adding a child's left and top moves
	    // the start point into the enclosing container's space.
	    if( !(v instanceof ViewContainer)){
	    	@SuppressWarnings("unused")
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

		// Without a pending entry there is nothing to place. Because the entry is cleared after
		// creation, each pick produces one object.
		ThemeState.ThemeEntry ac = ThemeState.selectedTheme;
		if(ac==null){
			return false;
		}
		
		PageView pv = ScreenManager.getPageView();
		
    	Rect rect = new Rect((int)initX,(int)initY, (int)x, (int)y);
    	rect.sort();
		int w = rect.width();
		int h = rect.height();
		
		// Example: a drag from (50,80) to (20,100) sorts to a 30 by 20 rectangle at (20,80), which
		// grows to 240 by 140 while keeping its top-left corner.
		w = (w<240)?240:w;
		h = (h<140)?140:h;
		
		createAudio(vc, ac, w, h, rect.left, rect.top);
		ThemeState.selectedTheme = null;
		pv.getEditState().switchMode(0L);
		mX = 0;
		mY = 0;
		return true;
	}
	
	/**
	 * Needs both the info record and a page view, and returns null in every case.
	 */
	public static String createVedio(AudioMedia.Info dataE, Context context) {
        if (dataE == null) return null;
        PageView pv = ScreenManager.getPageView();
        if(pv==null) return null;

        int w = dataE.width;
        int h = dataE.height;

        int[] screenSize = ScreenManager.getScreenSize(context);
        // Centers the media's own size on the screen, clamping to 0 when the media is larger than
        // the screen, then shifts by the page's scroll offset so the object falls within the area
        // currently shown. Example: a screen width of 1080 and a media width of 1200 give -60,
        // which is clamped to 0; an x offset of 300 then gives left 300.
        int left = (screenSize[0]-w)/2;
        left = (left<0)?0:left;
        int top = (screenSize[1]-h)/2;
        top = (top<0)?0:top;
        
        int yOff = pv.getOffsetY();
    	int xOff = pv.getOffsetX();
        left+=xOff;
        top+=yOff;
        left = (left<0)?0:left;
        top = (top<0)?0:top;
        
        ThemeState.ThemeEntry ac = new ThemeState.ThemeEntry();
        ac.title = dataE.title;
        ac.id = dataE.path;
        ac.size = dataE.size;
        // Here the entry's author field carries the MIME type, which createAudio writes to
        // audioMime. The path reaches both audioUri (through id) and audioAuthor.
        ac.author = dataE.mimeType;
        ac.path = dataE.path;

        createAudio(pv, ac, w, h, left, top);
        	
        return null;
    }
	/**
	 * Builds the audio object from the entry and the size, then inserts it in the same way as
	 * createWidget. Inside a word-processing container it goes at the text view's edit start with
	 * a fixed 10,10 offset, and nothing is inserted if that text view is null. Anywhere else it is
	 * placed at left,top through CreateObjectAction. The object is returned in both branches.
	 */
	public static HandyNoteAudioObject createAudio(ViewContainer vc, ThemeState.ThemeEntry ac, int w, int h, int left, int top) {
	    HandyNoteAudioObject icon = new HandyNoteAudioObject();
	    icon.setProperty("audioUri", ac.id);
	    icon.setProperty("audioName", ac.title);
	    icon.setProperty("audioAuthor", ac.path);
	    icon.setProperty("audioMime", ac.author);
	    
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
	    	icon.setProperty("left",left);
			icon.setProperty("top",top);
	    	new CreateObjectAction(vc, icon).execute();
	    }
	    return icon;
	}

	@Override
	public void clear() {
		
	}

	@Override
	public boolean isMove() {
		return bMove;
	}
}

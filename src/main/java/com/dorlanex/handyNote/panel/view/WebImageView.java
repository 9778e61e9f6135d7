/*
 * Thumbnail for a web page in a picker panel that turns a drag into a web view object on the page
 * and a tap into a switch to mode 38. onTouchEvent sends each event to the gesture detector,
 * tracks the finger in downRawX/downRawY and moves the drag image on MOVE. On UP it either creates
 * a 320 by 220 web view at the drop point or stores the url in ThemeState.currentThemePath and
 * switches mode. In both cases it then hides the editor panel and removes the drag, and the url
 * given to setURL is what both paths use.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.panel.ObjectCreateListener;
import com.dorlanex.handyNote.tools.CreateWebViewHandler;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import unnamed.DropTarget;
import unnamed.GestureDetector;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.TopMenu;
import unnamed.ThemeState;
import unnamed.ViewContainer;
import unnamed.EditorPanel;

public class WebImageView extends ImageView implements ObjectCreateListener.ThumbnailCallback{
	/**
	 * Created at field initialisation, unlike the preview views that build theirs on bind, so
	 * touch handling works as soon as the view exists.
	 */
	public ObjectCreateListener objectListener = new ObjectCreateListener(this,115,115);
	public GestureDetector gestureDetector = new GestureDetector(getContext(), objectListener);
	int downX;
	int downY;
	String url;
	int pos;
	public WebImageView(Context context) {
		super(context);
	}
	
	public void setURL(String url){
		this.url = url;
	}
	
	public void setPos(int pos){
		this.pos = pos;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.e("", "onTouchEvent:"+event.getAction());
		
		int action = event.getAction();
		
		if (this.gestureDetector != null) {
			this.gestureDetector.onTouchEvent(event);
		}
		
		int rawDaX = (int)event.getRawX();
		int rawDaY = (int)event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			
			// store the down position
			this.downRawX = rawDaX;
			this.downRawY = rawDaY;
			
			this.downX = (int)event.getX();
			this.downY = (int)event.getY();
			
            if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
                BSActivity.instance.dragController.attach((SelectableView)null);
                BSActivity.instance.dragController.onTouchDown(event);
            }
			break;
		case MotionEvent.ACTION_UP:
			// The finger's offset inside the thumbnail at DOWN is subtracted so the object's
			// corner lands where the thumbnail's corner was; example: raw x 600, local 30 and
			// offset 0 give 570.
			int localX = this.downX;
			int localY = this.downY;
			
			PageView viewContainer = ScreenManager.getPageView();
			if(this.objectListener.hasMoved){
				ViewContainer targetView = null;
				
				if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
					DropTarget dropTarget = BSActivity.instance.dragController.onPickUp(event);
					if (dropTarget != null) {
						targetView = (ViewContainer)dropTarget;
					}
				}
				
				if (targetView == null) {
					targetView = viewContainer;
				}
				
	            int yOffset = targetView.getOffsetY();
	            int xOffset = targetView.getOffsetX(); 	            
	            int x =  rawDaX-localX+xOffset;
	            int y =  rawDaY-localY+yOffset;
	            
	            // A drag location from the listener replaces that estimate; negatives clamp to 0,
	            // and word-processing containers always get 10,10.
	            int[] loc = this.objectListener.getDragLocation();
	            if (loc != null) {
	            	x = loc[0] + xOffset;
	            	y = loc[1] + yOffset;
	            }
	            if (x < 0) {
	            	x = 0;
	            }
	            if (y < 0) {
	            	y = 0;
	            }
	            
	            if (targetView instanceof WordProccessContainerView) {
	            	x = 10;
	            	y = 10;
	            }	            
	            CreateWebViewHandler.createWebView(targetView, url, 320, 220, x, y);
	            // After a drop, the edit state switches to the id returned by
	            // TopMenu.getCurrentDocumentId().
	            viewContainer.getEditState().switchMode(TopMenu.getCurrentDocumentId());
			}else{
				ThemeState.currentThemePath = this.url;  
				viewContainer.getEditState().switchMode(38);
			}
			// The panel is hidden for both a drop and a tap-release.
			EditorPanel panelContainer = ScreenManager.getPageContainer();
			if (panelContainer != null) {
				panelContainer.getPanelController().hidePanel();
			}
			this.objectListener.removeDrag();
			downRawX = 0;
			downRawY = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			this.objectListener.removeDrag();
			break;
		case MotionEvent.ACTION_MOVE:
			
			// Deltas are taken between consecutive moves; the stored position advances after each
			// one.
			int dx = rawDaX - this.downRawX;
			int dy = rawDaY - this.downRawY;
			
			// move here
			this.objectListener.moveDrag(dx, dy);
			
			downRawX = rawDaX;
			downRawY = rawDaY;
			
            if (this.objectListener.hasMoved) {
                if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
                    BSActivity.instance.dragController.onTouchMove(event);
                }
            }
			
			break;
		}
		return true;
	}

	@Override
	public void onClicked() {
		objectListener.removeDrag();
		
	    PageView currentView = ScreenManager.getPageView();
		ThemeState.currentThemePath = this.url;
		currentView.getEditState().switchMode(38);
		
	}

	/**
	 * Previous raw position of the finger: set on DOWN, advanced on MOVE and zeroed on UP.
	 */
	int downRawX;
	int downRawY;
	
}

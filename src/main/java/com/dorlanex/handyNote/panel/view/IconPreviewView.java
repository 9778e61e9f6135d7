/*
 * Preview tile for one icon that can be dragged onto a page to create an image object or tapped to
 * choose it. Nothing in this class assigns touchHelper, createListener or iconInfo, so other code
 * in the package must set them before touches arrive. onTouchEvent forwards events to the
 * detector, tracks raw finger deltas for the listener's drag view and the activity's drag
 * controller, and on release either creates the image at the drop point or stores the icon path in
 * ThemeState.currentThemeId and switches to edit mode 29. A drag is discarded on cancel or when
 * the view leaves the window.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.panel.ObjectCreateListener;
import com.dorlanex.handyNote.tools.CreateIConHandler;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import unnamed.SelectableView;
import unnamed.DropTarget;
import unnamed.EditState;
import unnamed.GestureDetector;
import unnamed.IconManager;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.ThemeState;
import unnamed.TopMenu;
import unnamed.ViewContainer;
import unnamed.R;

/**
 * 预览view
 */
public class IconPreviewView extends RelativeLayout implements ObjectCreateListener.ThumbnailCallback {
public GestureDetector touchHelper;
public IconPreviewView(Context context) {
  super(context);
}

public IconPreviewView(Context context, AttributeSet attrs) {
  super(context, attrs);
}

public IconPreviewView(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
}

public ObjectCreateListener createListener;
IconManager.IconInfo iconInfo;

@Override
protected void onDetachedFromWindow() {
	if(createListener != null && createListener.started) {
		if(createListener.dragView != null) {
			createListener.removeDrag();
		}
	}
	super.onDetachedFromWindow();
}

@Override
protected void onFinishInflate() {
  super.onFinishInflate();
}

public void setImageDrawable(Drawable d) {
	View imgBg = findViewById(R.id.image_bg);
  if (imgBg != null) {
    if (imgBg instanceof ImageView) {
	    ((ImageView) imgBg).setScaleType(ImageView.ScaleType.FIT_CENTER);
      ((ImageView) imgBg).setImageDrawable(d);
    } else {
      imgBg.setBackgroundDrawable(d);
    }
  }
}
int lastRawX;
int lastRawY;
@Override
public boolean onTouchEvent(MotionEvent event) {
	int action = event.getAction();
	if(touchHelper != null) {
		touchHelper.onTouchEvent(event);
	}
	int rawX = (int) event.getRawX();
	int rawY = (int) event.getRawY();
	switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastRawX = rawX;
			lastRawY = rawY;
			// The touch point inside the tile, used on release to turn the raw finger position
			// into the tile's top-left corner.
			offsetX = (int) event.getX();
			offsetY = (int) event.getY();
			
			if (BSActivity.instance != null && BSActivity.instance.dragController !=null) {
		  	BSActivity.instance.dragController.attach((SelectableView)null); 
		  	BSActivity.instance.dragController.onTouchDown(event); 
		  }
			break;
		case MotionEvent.ACTION_MOVE:
			int dX = rawX - lastRawX;
			int dY = rawY - lastRawY;
			// Raw coordinates are used because the drag moves across the screen, well outside this
			// view.
			createListener.moveDrag(dX, dY);
			lastRawX = rawX;
			lastRawY = rawY;
			if (createListener.hasMoved) {
				if (BSActivity.instance != null && BSActivity.instance.dragController !=null) {
			  	BSActivity.instance.dragController.onTouchMove(event);
			  }
				
			}
			break;
		case MotionEvent.ACTION_UP:
			int pgX = offsetX;
			int pgY = offsetY;
			
			PageView pv = ScreenManager.getPageView();
			// In select mode a drag never creates an image and falls through to the tap branch.
			boolean selMode = EditState.isInSelectMode();
			if(this.createListener.hasMoved && !selMode) {
				int containerX = 0;
				int containerY = 0;
				DropTarget target = 
					BSActivity.instance != null && BSActivity.instance.dragController !=null ? BSActivity.instance.dragController.onPickUp(event) : null;
				ViewContainer owner;
				if(target != null) {
					owner = (ViewContainer)target;
				}else{
					owner = pv;
				}
				// Covers a null page view as well as a missing drop target; a null page view here
				// would still fail on the offset calls below.
				if(owner == null) {
					owner = pv;
				}
				containerY = owner.getOffsetY();
				containerX = owner.getOffsetX();
				// Example: raw point (500, 400), touch offset (30, 20) and container offset (100,
				// 50) give (570, 430).
				int param1 = rawX - pgX + containerX;
				int param2 = rawY - pgY + containerY;
				
				// 计算拖拽位置
				int[] refPoint = this.createListener.getDragLocation();
				// A location reported by the listener replaces the finger-based estimate, after
				// which the container offset is added and negative values are clamped to 0.
				if(refPoint != null) {
					param1 = refPoint[0] + containerX;
					param2 = refPoint[1] + containerY;
				}
				
				if (param1 < 0) {
					param1 = 0;
				}
				if (param2 < 0) {
					param2 = 0;
				}
				// Word-processing containers always receive the icon at (10, 10).
				if(owner instanceof WordProccessContainerView) {
					param1 = 10;
					param2 = 10;
				}
				CreateIConHandler.createImage(owner, 
						iconInfo.path, iconInfo.width, iconInfo.height, param1, param2);
				if(!selMode) {
				
					pv.getEditState().switchMode(TopMenu.getCurrentDocumentId());
				}
			}else{
				// Reached by a tap, or by a drag made in select mode.
				ThemeState.currentThemeId = iconInfo.path;
				pv.getEditState().switchMode(29L);
			}
			
			// 刷新控制面板显隐状态
			if (ScreenManager.getPageLayout() != null) {
				ScreenManager.getPageContainer().getPanelController().hideHandle();
			}
			this.createListener.removeDrag();
			lastRawX = lastRawY = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			// The drag controller is told the drag ended so that it can release its state, and its
			// result is ignored.
			if (BSActivity.instance != null && BSActivity.instance.dragController !=null) {
				BSActivity.instance.dragController.onPickUp(event);
			}
			this.createListener.removeDrag();
			lastRawX = lastRawY = 0;
			break;
	}
  return true;
}  
@Override
public final void onClicked() {
	createListener.removeDrag();
	PageView pv = ScreenManager.getPageView();
	ThemeState.currentThemeId = iconInfo.path;
	pv.getEditState().switchMode(29L);
}
int offsetX;
int offsetY;
}

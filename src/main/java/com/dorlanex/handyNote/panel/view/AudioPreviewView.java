/*
 * Shows one audio entry in a panel and turns a drag from it into a new audio object on the page,
 * or a tap into selecting that entry. bindAudioInfo fills the title and path labels and creates
 * the ObjectCreateListener and GestureDetector that every later touch relies on. onTouchEvent
 * passes each event to the detector, feeds finger movement to the listener and to the activity's
 * drag controller, and on release works out the drop container and position. If the finger moved,
 * the audio is created there; otherwise the entry is stored in ThemeState.selectedTheme and the
 * edit mode is switched to 34, the same path onClicked takes.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.panel.ObjectCreateListener;
import com.dorlanex.handyNote.tools.CreateAudioHandler;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import unnamed.SelectableView;
import unnamed.DropTarget;
import unnamed.GestureDetector;
import unnamed.PageView;
import unnamed.ScreenManager;
import unnamed.StringUtils;
import unnamed.ThemeState;
import unnamed.TopMenu;
import unnamed.ViewContainer;
import unnamed.R;

/**
 * 音频预览view
 */
public class AudioPreviewView extends RelativeLayout  implements ObjectCreateListener.ThumbnailCallback{
/**
 * Created only in bindAudioInfo. onTouchEvent forwards every event to it before running its own
 * switch, so the detector sees the same stream as the drag logic.
 */
public GestureDetector touchHelper;
public AudioPreviewView(Context context) {
  super(context);
}
public AudioPreviewView(Context context, AttributeSet attrs) {
  super(context, attrs);
}

public AudioPreviewView(Context context, AttributeSet attrs, int defStyle) {
  super(context, attrs, defStyle);
}

@Override
protected void onFinishInflate() {
  super.onFinishInflate();
}
public ObjectCreateListener createListener;
ThemeState.ThemeEntry audioInfo;
/**
 * A null entry leaves the view unbound. Calling it again replaces the listener and detector, so
 * drag state held by the old listener is dropped.
 */
public final void bindAudioInfo(ThemeState.ThemeEntry thq) {
  if (thq != null) {
  	audioInfo = thq;
		createListener = new ObjectCreateListener(this,132, 100);
		touchHelper = new GestureDetector(this.getContext(), createListener);
		// When the listener reports that a drag has started, the panel handle is hidden straight
		// away instead of waiting for release.
		createListener.dragStartListener = new ObjectCreateListener.DragStartListener() {
			@Override
			public final void onDragStart() {
				AudioPreviewView.refreshPanel();
			}
		};
    TextView tv = (TextView) findViewById(R.id.title);
    TextView aut = (TextView) findViewById(R.id.author);
    // A missing label view or a blank value leaves the text set in the layout.
    if (tv != null && !StringUtils.isBlank(thq.title)) {
      tv.setText(thq.title);
    }
    if (aut != null && !StringUtils.isBlank(thq.path)) {
    	aut.setText(thq.path);
    }
  }
}
int lastRawX;
int lastRawY;
@Override
public boolean onTouchEvent(MotionEvent event) {
	// createListener is used without a null check in the move, up and cancel cases, so
	// bindAudioInfo must have run with a non-null entry before touches arrive.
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
			// The touch point inside this view is kept so that on release the raw finger position
			// can be shifted back to where the view's top-left corner would be.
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
			if(createListener.hasMoved) {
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
				containerY = owner.getOffsetY();
				containerX = owner.getOffsetX();
				// Example: raw x 500, touch offset 30 and container offset 100 give 500 - 30 + 100
				// = 570.
				int param1 = rawX - pgX + containerX;
				int param2 = rawY - pgY + containerY;
				
				// 计算拖拽位置
				int[] refPoint = createListener.getDragLocation();
				// A location reported by the listener replaces the finger-based estimate. For
				// example, [200, 80] with container offsets (100, 50) gives (300, 130).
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
				// In a word-processing container the clamped position is ignored and the audio is
				// always placed at (10, 10).
				if(owner instanceof WordProccessContainerView) {
					param1 = 10;
					param2 = 10;
				}
				// The new audio object is always given a fixed size of 240 by 140.
				CreateAudioHandler.createAudio(owner, audioInfo, 240, 140, param1, param2);
				pv.getEditState().switchMode(TopMenu.getCurrentDocumentId());
			}else{
				ThemeState.selectedTheme = audioInfo;
				pv.getEditState().switchMode(34L);
			}
			// 刷新控制面板显隐状态
	  	refreshPanel();
			createListener.removeDrag();
			lastRawX = lastRawY = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			createListener.removeDrag();
			break;
	}
  // Returning true claims the whole gesture, so this view also receives the move and up events
  // that follow the down event.
  return true;
} 

/**
 * Static so that the anonymous drag-start callback can reach it. It does nothing while the page
 * layout is absent.
 */
private static void refreshPanel() {
	if (ScreenManager.getPageLayout() != null) {
		ScreenManager.getPageContainer().getPanelController().hideHandle();
	}
}
@Override
public final void onClicked() {
	createListener.removeDrag();
	PageView pv = ScreenManager.getPageView();
	ThemeState.selectedTheme = audioInfo;
	pv.getEditState().switchMode(34L);
}
int offsetX;
int offsetY;
}

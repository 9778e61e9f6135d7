/*
 * Shows one video entry in a picker panel and turns a tap or a drag of it into a video object on
 * the current page. bindPreview stores the ThemePreview and builds an ObjectCreateListener and a
 * GestureDetector. onTouchEvent feeds every event to that detector, moves the drag image on MOVE,
 * and on UP calls placeVideo, first resolving the media entry to a local file when preview.enabled
 * is false. placeVideo drops the object where the finger was released when the listener reports
 * movement, and otherwise calls addVideoToPage, which picks a random spot near the top of the
 * visible page. The editorOpened flag, reset on attach, stops placeVideo from hiding the editor
 * panel again once a drag start has already done so.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.object.model.HandyNoteVedioObject;
import com.dorlanex.handyNote.panel.ObjectCreateListener;
import com.dorlanex.handyNote.tools.CreateVedioHandler;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.io.File;

import unnamed.FileUtils;
import unnamed.GestureDetector;
import unnamed.NumberUtil;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ThemeState;
import unnamed.ThemeState.ThemePreview;
import unnamed.TopMenu;
import unnamed.VideoUriResolver;
import unnamed.ViewContainer;
import unnamed.EditorPanel;
import unnamed.PageView;
import unnamed.DropTarget;
import unnamed.R;

public class VedioPreviewView extends RelativeLayout implements ObjectCreateListener.ThumbnailCallback{
	
	/**
	 * Set by bindPreview and read again at release time; once a video resolves, its name and id
	 * are overwritten with the local file's.
	 */
	ThemePreview preview;
	
	public ObjectCreateListener objectListener;
	
	public GestureDetector gestureDetector;
	
	/**
	 * lastRawX/lastRawY hold the screen position from the previous event, so each MOVE passes only
	 * the delta since then; localX/localY hold the touch point inside this view at DOWN.
	 */
	int lastRawX;
    int lastRawY;
    int localX;
    int localY;
    
public VedioPreviewView(Context context) {
        
        super(context);
    }
    
    public VedioPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public VedioPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onFinishInflate() {
        
        super.onFinishInflate();
    }
    
    /**
     * A null preview is ignored and leaves any earlier binding, listener and labels as they were.
     * Otherwise a fresh listener and detector replace the old ones, and a drag start hides the
     * editor panel through openEditor.
     */
    public final void bindPreview ( ThemePreview preview ) {
    	
        
        
        if ( null != preview ) {
        	this.preview = preview;
        	
        	objectListener = new ObjectCreateListener(this,160,120);
            gestureDetector = new GestureDetector(getContext(), objectListener);
            
            objectListener.dragStartListener = new ObjectCreateListener.DragStartListener() {
				
				@Override
				public void onDragStart() {
					openEditor();
				}
			};
            
            TextView textView = (TextView)this.findViewById(R.id.title);
        	if (textView != null) {
        		if (!StringUtils.isBlank(preview.name)) {
        			textView.setText(preview.name);
        		}
        	}
        	
        	// The author label shows the preview's path; a blank value keeps whatever text the
        	// layout already has.
        	textView = (TextView)this.findViewById(R.id.author);
        	if (textView != null) {
        		if (!StringUtils.isBlank(preview.path)) {
        			textView.setText(preview.path);
        		}
        	}
        }
        
    }
    
	public void setImageDrawable(final Drawable drawable) {
    	View ImageView = this.findViewById(R.id.vedio_bg);
    	if (ImageView != null) {
    		ImageView.setBackgroundDrawable(drawable);    		
    	}
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		// Runs before the switch so the detector sees every event, including the ones the switch
		// ignores.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}

		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// store the down position
			lastRawX = rawX;
			lastRawY = rawY;

			localX = (int) event.getX();
			localY = (int) event.getY();

			// attach(null) tells the drag controller that no existing selectable view is being
			// dragged; it still gets the DOWN so it can follow the later moves and the pick-up.
			if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
				BSActivity.instance.dragController.attach((SelectableView) null);
				BSActivity.instance.dragController.onTouchDown(event);
			}

			break;
		case MotionEvent.ACTION_UP:
			// the media entry has to be resolved to a local file before it can be placed
			if(!preview.enabled){
				Uri uri = Uri.parse("content://media/external/video/media/"+preview.time);// android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI 代表外部存储器 等价于：
				String videoName = FileUtils.sanitizeName(preview.id);
				// The framework may reuse the original event after this method returns, so a copy
				// is kept for the asynchronous callback and recycled at its end. localX/localY are
				// copied too, because a new touch could overwrite the fields before the callback
				// runs.
				final MotionEvent upEvent = MotionEvent.obtain(event);
				final int upLocalX = localX;
				final int upLocalY = localY;
				new VideoUriResolver(getContext(),uri,videoName,new VideoUriResolver.Callback(){

					@Override
					public void onResolved(boolean success, String filePath) {
						if(success){
							File file = null;
							if(filePath!=null){
								file = new File(filePath);
							}
							// A success flag alone is not enough: placement happens only when the
							// path is non-null and the file exists, and the preview then points at
							// that local file by name and path.
							if(file!=null&&file.exists()){
							
								preview.name = file.getName();
								preview.id = filePath;
								placeVideo(upEvent,rawX,rawY,upLocalX,upLocalY);	
							}else{
								Toast.makeText(getContext(), "Failed to load video "+uri, Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(getContext(), "Failed to load Video "+uri, Toast.LENGTH_SHORT).show();

						}
						upEvent.recycle();
					}}).start();
			}else{
				placeVideo(event,rawX,rawY,localX,localY);
			}
			// Runs right after the resolver is started, not after it finishes, so the drag image
			// is removed before any resolved video is placed.
			objectListener.removeDrag();
			lastRawX = 0;
			lastRawY = 0;
			break;
		case MotionEvent.ACTION_MOVE:

			// Example: previous raw x 300 and current 312 give dx 12; the listener moves the drag
			// image by that much and the stored position advances to 312.
			int dx = rawX - lastRawX;
			int dy = rawY - lastRawY;

			// move here
			objectListener.moveDrag(dx, dy);

			lastRawX = rawX;
			lastRawY = rawY;

			// The drag controller only follows moves once the listener reports real movement, so a
			// plain tap never reaches it.
			if (objectListener.hasMoved) {
				if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
					BSActivity.instance.dragController.onTouchMove(event);
				}
			}

			break;
		case MotionEvent.ACTION_CANCEL:
			objectListener.removeDrag();
			break;
		}
		return true;
	}
    
    /**
     * Reset to false on every attach so a fresh showing of the panel can hide it again.
     */
    boolean editorOpened = false;	
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		editorOpened  = false;
	}
	
	@Override
    protected void onDetachedFromWindow() {
		// Ends an unfinished drag when the view leaves the window, so its drag image is not left
		// on screen.
		if (objectListener != null && objectListener.started && objectListener.dragView != null) {
			objectListener.removeDrag();
		}
	
        super.onDetachedFromWindow();
    }
	
	private void openEditor() {
		EditorPanel panelContainer = ScreenManager.getPageContainer();
		if (panelContainer != null) {
			editorOpened = true;
			panelContainer.getPanelController().hidePanel();
		}
	}
	
	/**
	 * Example of the drop position: raw 500, local 40 and target x offset 100 give x 560; a drag
	 * location of 420 from the listener takes precedence and gives 520. Negative results are
	 * clamped to 0, and any word-processing container gets a fixed 10,10.
	 */
	public final void placeVideo(MotionEvent event,int rawX,int rawY,int localX,int localY) {
		ViewContainer viewContainer = ScreenManager.getPageView();
		
		if (objectListener.hasMoved) {
			ViewContainer targetView = null;
			
			if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
				// The drop target under the finger, if there is one, becomes the container;
				// otherwise the page view is used.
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
			int x = (rawX - localX) + xOffset;
			int y = (rawY - localY) +yOffset;
			
			int[] loc = objectListener.getDragLocation();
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
			
			CreateVedioHandler.createVedio(targetView, preview, 320, 220, x, y,0.0f);
			// Only in landscape is the editor panel hidden after a drop, and only if a drag start
			// has not already done so.
			if (!ScreenManager.isPortrait()) {
				if (!editorOpened ) {
					openEditor();
				}
			}
		} else {
			

			VedioPreviewView.addVideoToPage(preview);
		}
		
		TopMenu.resetTool();
	}
	
	/**
	 * Creates a 320 by 220 video on the page view at a semi-random spot and selects it. The x
	 * range runs from one 48dp margin past the page's x offset to the screen width minus the video
	 * width and that margin. Example with a 144 px margin, a 1080 px screen and offset 0: x falls
	 * between 144 and 616. Min and max swap when the screen is narrower, and a negative pick
	 * becomes the margin.
	 */
	public static void addVideoToPage(ThemePreview preview) {
		PageView viewContainer = ScreenManager.getPageView();
		if (viewContainer != null) {
			int size = ScreenInfo.getInstance(viewContainer.getContext()).dpToPx(48);
			
			ScreenManager.getVisibleFrameOffset();
			
			int baseX = viewContainer.getOffsetX() + size;
			int baseY = viewContainer.getOffsetY();
			
			int rightMax = ScreenManager.getScreenSize(viewContainer.getContext())[0] - 320 - size;
			int min = Math.min(baseX, rightMax);
			int max = Math.max(baseX, rightMax);
			int x = NumberUtil.randomInt(min, max);
			
			if (x < 0) {
				x = size;
			}
			// y is the page's y offset plus up to one margin, so the video lands near the top of
			// the visible area.
			int y = baseY + NumberUtil.randomInt(0, size);
			
			HandyNoteVedioObject hnObj = CreateVedioHandler.createVedio(viewContainer, preview, 320, 220, x, y,0.0f);
			if (hnObj != null) {
				final SelectableView view = hnObj.getDefaultView();
				if (view != null) {
					// Selection is posted 50 ms later on the new view's handler; when the view has
					// no handler, nothing is selected.
					Handler handler = ((View)view).getHandler();
					if (handler != null) {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								// Any existing selection is cleared silently before the new video
								// is selected.
								if (SelectionManager.getInstance().hasSelection()) {
									SelectionManager.getInstance().clearSelectionSilently();
								}
								SelectionManager.getInstance().select(view, false);
							}
							
						}, 50);
					}
					
				}
			}
		}
	}

	/**
	 * A tap ends any drag, records this preview as the selected one and switches the page's edit
	 * state to mode 35.
	 */
	@Override
	public void onClicked() {
		objectListener.removeDrag();
		
	    PageView currentView = ScreenManager.getPageView();
		ThemeState.selectedPreview = preview;
		currentView.getEditState().switchMode(35);
		
	}

}

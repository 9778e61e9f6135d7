/*
 * Shows one widget from a widget catalogue and turns a tap or a drag of it into a control on the
 * page, an external picker or a link chooser. bindWidget stores the WidgetDefinition, builds the
 * listener and detector, and installs touchListener, which handles all touches. touchListener
 * moves the drag image on MOVE, hides the editor panel once a move passes 8 pixels, and calls
 * placeWidget on UP. placeWidget asks for confirmation for contact, SMS and memo widgets and
 * starts an activity for result for SMS and memo through resolveControl. It launches a chooser for
 * category "3" link widgets and otherwise creates the control at the drop point or at a random
 * spot. editorOpened, reset on attach, stops a landscape drop from hiding the panel again.
 */
package com.dorlanex.handyNote.panel.view.combwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.panel.ObjectCreateListener;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import unnamed.AlarmHost;
import unnamed.AppDownloadHelper;
import unnamed.ContainerHolder;
import unnamed.DropTarget;
import unnamed.GestureDetector;
import unnamed.LinkUtils;
import unnamed.NumberUtil;
import unnamed.PackageResolver;
import unnamed.PageView;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SharedHolder;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.WidgetDefinition;
import unnamed.WidgetManager;
import unnamed.EditorPanel;
import unnamed.TopMenu;
import unnamed.R;

public class CombWidgetPreviewView extends RelativeLayout implements ObjectCreateListener.ThumbnailCallback{

	/**
	 * Null until bindWidget; touchListener ignores every event while it is null.
	 */
	WidgetDefinition widget;
	
	public ObjectCreateListener objectListener;
	
	public GestureDetector gestureDetector;
	
	public CombWidgetPreviewView(Context context) {
        super(context);
    }
    
    public CombWidgetPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CombWidgetPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onDetachedFromWindow() {
		if (objectListener != null && objectListener.started && objectListener.dragView != null) {
			objectListener.removeDrag();
		}
        super.onDetachedFromWindow();
    }
    
    /**
     * Shared by every listener bindWidget creates, so each rebind still hides the panel on drag
     * start.
     */
    public ObjectCreateListener.DragStartListener dragStartListener = new ObjectCreateListener.DragStartListener() {
		
		@Override
		public void onDragStart() {
			openEditor();
		}
	};

    /** {@inheritDoc} */
    @Override
    protected void onFinishInflate() {
        
        super.onFinishInflate();
    }
    
    /**
     * A null widget leaves the earlier binding as it was. The touch listener is installed here, so
     * a view that is never bound does not react to touches.
     */
    public final void bindWidget ( WidgetDefinition widget ) {
        
        
        if ( null != widget ) {
        	this.widget = widget;
        	// add listener
        	objectListener = new ObjectCreateListener(this,160,120);
        	gestureDetector = new GestureDetector(getContext(), objectListener);
        	objectListener.dragStartListener = dragStartListener;
            
        	setOnTouchListener(touchListener);
            TextView textView = (TextView)this.findViewById(R.id.title);
        	if (textView != null) {
        		String title = widget.getDisplayName();
        		if (!StringUtils.isBlank(title)) {
        			textView.setText(title);
        		}
        	}
        }
        
    }
    
    public void setImageDrawable(final Drawable drawable) {
    	View ImageView = this.findViewById(R.id.image_bg);
    	if (ImageView != null) {
    		// image_bg may be an ImageView or any other view; an ImageView gets the drawable as
    		// its image, and anything else gets it as its background.
    		if (ImageView instanceof ImageView) {
    			((ImageView)ImageView).setImageDrawable(drawable);
    		} else {
    			ImageView.setBackgroundDrawable(drawable);
    		}
    	}
    }
    
    
    
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	boolean editorOpened = false;
	
    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		editorOpened = false;
	}



	private void openEditor() {
		EditorPanel panelContainer = ScreenManager.getPageContainer();
		if (panelContainer != null) {
			editorOpened = true;
			panelContainer.getPanelController().hidePanel();
		}
	}
	
	public final void placeWidget(MotionEvent event,int rawX,int rawY,int localX,int localY) {
		ViewContainer viewContainer = ScreenManager.getPageView();
		
		if (widget != null) {
			// A contact widget goes no further unless the confirm dialog returns true;
			// showConfirmDialog is given "pim", the configured package name and the download tip
			// text.
			if (widget.isContact()) {
				if (!AppDownloadHelper.showConfirmDialog(
						ScreenManager.getActivity(),
						"pim",
						HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
						ScreenManager.getActivity().getString(R.string.tip_download_Pim_apk)
						)) {
					return;
				}
			}
		}
		
		BSControl control = null;
		// x and y stay -1 unless a drag sets them, and these values go into the link chooser
		// intent for a tapped link widget.
		int y = -1;
		int x = -1;
		boolean uriWidget = false;
		// category "3" widgets are links picked through a chooser
		if (widget.category != null && widget.category.equals("3")) {
			uriWidget = true;
		} 
		
		if (widget != null) {
			if (widget.isContact()) {
				if (!AppDownloadHelper.showConfirmDialog(
						ScreenManager.getActivity(),
						"pim",
						HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
						ScreenManager.getActivity().getString(R.string.tip_download_Pim_apk)
						)) {
					return;
				}
			}
		}
		
		
		// SMS and memo widgets ignore the drop point: after their install checks, resolveControl
		// starts an external picker, and the chosen item comes back later through the activity.
		if (widget != null &&widget.name != null && widget.name.equals("SMS")) {
			if (!AppDownloadHelper.showConfirmDialog(
					ScreenManager.getActivity(),
					"pim",
					HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
					ScreenManager.getActivity().getString(R.string.tip_download_Pim_apk)
					)) {
				return;
			}
			
			resolveControl(widget);
			TopMenu.resetTool();
		} else if (widget != null &&widget.name != null && widget.name.equals("memo")) {
			if (!PackageResolver.showInstallDialog(
					ScreenManager.getActivity(),
					"memo.free",
					HandyNoteAndroidApplication.getInstance().getConfigPackageName(),
					ScreenManager.getActivity().getString(R.string.tip_download_memo_apk)
					)) {
				return;
			}
			
			resolveControl(widget);
			TopMenu.resetTool();
		} else {
			if (objectListener.hasMoved) {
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
				
				// A drop on a word-processing container is placed on the page view instead, using
				// the page's offsets.
				if (!(targetView instanceof WordProccessContainerView)) {
					viewContainer = targetView;
				}
	
				int yOffset = viewContainer.getOffsetY();
				int xOffset = viewContainer.getOffsetX();
				// Example: raw 700, local 50 and x offset 20 give x 670; a drag location of 640
				// from the listener gives 660 instead. Negative values clamp to 0.
				x = (rawX - localX) + xOffset;
				y = (rawY - localY) + yOffset;
				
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
				
				// create a control here.
				if (!uriWidget) {
					// Link widgets create nothing at the drop point; they go through the chooser
					// below.
					control = widget.createControl(viewContainer, x, y);
				}
				
				if (!ScreenManager.isPortrait()) {
					if (!editorOpened ) {
						openEditor();
					}
				}
			} else {
				if (!uriWidget) {
					// create a control here.
					control = resolveControl(widget);
				}
			}			
	    	
			if (control != null) {
				
				if (control instanceof AlarmHost) {
					((AlarmHost)control).getAlarmTime();
				}
				
			} else if (uriWidget) {
				// The chooser receives the widget's class name and the drop position as extras,
				// with request code 2018.
				Intent intent = new Intent();
				intent.putExtra("link_class", widget.singleClassName);
				intent.putExtra("link_left", x);
				intent.putExtra("link_top", y);
				LinkUtils.launchChooser((Activity) getContext(), intent, 2018);
			}
			TopMenu.resetTool();
		}

	}
	
	/**
	 * Returns a control created on the page view at a random spot. It returns null for SMS and
	 * memo widgets, which start an activity for result instead, and null when there is no page
	 * view. The x range runs from one 48dp margin past the page offset to the screen width minus
	 * the widget's width and that margin. Example with a 144 px margin, a 1080 px screen, width
	 * 400 and offset 0: x falls between 144 and 536.
	 */
	private static BSControl resolveControl(WidgetDefinition widget) {
		PageView pageView = ScreenManager.getPageView();
		if (pageView == null) {
			return null;
		}
		int size = ScreenInfo.getInstance(pageView.getContext()).dpToPx(48);
		
		ScreenManager.getVisibleFrameOffset();
		
		int baseX = pageView.getOffsetX() + size;
		int baseY = pageView.getOffsetY();
		int[] loc = widget.getSize();;
		int rightMax = ScreenManager.getScreenSize(pageView.getContext())[0] - loc[0] - size;
		int min = Math.min(baseX, rightMax);
		int max = Math.max(baseX, rightMax);
		int x = NumberUtil.randomInt(min, max);
		
		if (x < 0) {
			x = size;
		}
		int y = baseY + NumberUtil.randomInt(0, size);
		
		if (widget != null &&widget.name != null && widget.name.equals("SMS")) {
			// The page view is stored in SharedHolder before the SMS thread list is started with
			// request code 2028; a failure to start it is printed and the method returns null.
			SharedHolder.handler = pageView;
			Activity activity = ScreenManager.getActivity();
			try {
				Intent intent = new Intent();
				intent.setClassName(PackageResolver.buildAppPackage("pim"),
						"com.dorlanex.handnote.widget.sms.SmsThreadsListActivity");
				activity.startActivityForResult(intent,2028);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (widget != null &&widget.name != null && widget.name.equals("memo")) {
			ContainerHolder.currentView = pageView;
			Activity activity = ScreenManager.getActivity();
			String pkgName = HandyNoteAndroidApplication.getInstance().getConfigPackageName();
			try {
				// The memo picker is started in whatever package findPackageName returns for the
				// configured name and "memo.free", with request code 2030.
				String packageName = PackageResolver
						.findPackageName(activity, pkgName, "memo.free");
				
					Intent intent = new Intent();
					intent.setClassName(packageName,
							"com.dorlanex.now.activity.PickMemoActivity");
					activity.startActivityForResult(intent,2030);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			return widget.createControl(pageView, x, y);
		}
		return null;
	}

	/**
	 * A tap ends any drag, makes this widget the WidgetManager's current host and switches the
	 * page to edit mode 45.
	 */
	@Override
	public void onClicked() {
		objectListener.removeDrag();
		
	    PageView currentView = ScreenManager.getPageView();
	    WidgetManager.getInstance().widgetHost = widget;
		currentView.getEditState().switchMode(45);
	}

	/**
	 * Installed as this view's OnTouchListener in bindWidget; once a widget is bound it returns
	 * true for every event, so the view keeps receiving the whole gesture.
	 */
	public OnTouchListener touchListener = new OnTouchListener() {
		// Becomes true when the first move after DOWN passes the threshold, so the editor panel is
		// hidden at most once per gesture.
		boolean moveStarted = false;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			
			if (widget == null) {
				return false;
			}

			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(event);
			}

			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				moveStarted = false;
				// store the down position
				rawDownX = rawX;
				rawDownY = rawY;
				
				// store the last position
				lastX = rawX;
				lastY = rawY;

				localX = (int) event.getX();
				localY = (int) event.getY();
				if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
					BSActivity.instance.dragController.attach((SelectableView) null);
					BSActivity.instance.dragController.onTouchDown(event);
				}

				break;
			case MotionEvent.ACTION_UP:

				placeWidget(event,rawX,rawY,localX,localY);
				objectListener.removeDrag();
				lastX = 0;
				lastY = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
				objectListener.removeDrag();
				break;
			case MotionEvent.ACTION_MOVE:

				// Deltas come from the previous event, not from DOWN.
				int dx = rawX - lastX;
				int dy = rawY - lastY;

				// move here
				objectListener.moveDrag(dx, dy);

				// Example: dx 5 and dy 9 pass the threshold because 9 is not below 8, while dx 5
				// and dy 3 do not; the check only runs once the listener has started its drag.
				if (objectListener.started && !moveStarted) {
					if (!(Math.abs(dx) < 8 && Math.abs(dy) < 8)) {
						openEditor();
						moveStarted = true;
						rawDownX = rawX;
						rawDownY = rawY;
					}
				}

				lastX = rawX;
				lastY = rawY;

				if (objectListener.hasMoved) {
					if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
						BSActivity.instance.dragController.onTouchMove(event);
					}
				}
				
				break;
			}
			return true;
		}
	};

	/**
	 * Raw position at DOWN, moved to the current point when the move threshold is passed.
	 */
	int rawDownX;
	int rawDownY;
	
	int localX;
	int localY;
	
	int lastX;
	int lastY;
}

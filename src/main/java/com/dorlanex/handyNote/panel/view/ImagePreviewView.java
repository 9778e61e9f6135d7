/*
 * Shows one entry of a picker panel and turns a touch on it into an image placed on the page, or,
 * once bound to a theme item, applies that background when clicked. bindImage routes touches
 * through touchListener into a GestureDetector driven by an ObjectCreateListener, which tracks the
 * drag. On release, placeImage either creates the image at the drop point inside the container
 * reported by the drag controller, or falls back to insertImage. While InteractionLock is locked,
 * a release instead pushes a command that swaps the selected image's URI. The panelOpened flag,
 * cleared on attach, stops a landscape drop from hiding the panel a second time.
 */
package com.dorlanex.handyNote.panel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlanex.handyNote.activity.BSActivity;
import com.dorlanex.handyNote.object.model.Container;
import com.dorlanex.handyNote.object.model.HandyNoteImageObject;
import com.dorlanex.handyNote.panel.ObjectCreateListener;
import com.dorlanex.handyNote.photo.widget.FrameView;
import com.dorlanex.handyNote.tools.CreateImageHandler;
import com.dorlanex.handyNote.widget.HandyNoteImageView;
import com.dorlanex.handyNote.wordproccess.view.WordProccessContainerView;

import java.io.File;

import unnamed.CommandHistory;
import unnamed.DropTarget;
import unnamed.EditState;
import unnamed.GestureDetector;
import unnamed.ImageUriCommand;
import unnamed.ImageUtil;
import unnamed.InteractionLock;
import unnamed.NumberUtil;
import unnamed.PageView;
import unnamed.PhotoFrameHelper;
import unnamed.PhotoSaveTask;
import unnamed.R;
import unnamed.ScreenInfo;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ThemeBackgroundTasks;
import unnamed.ThemeItem;
import unnamed.ThemeState;
import unnamed.TopMenu;
import unnamed.ViewContainer;
import unnamed.ChildViewManager;
import unnamed.WordProcessContainer;

public class ImagePreviewView extends RelativeLayout implements ObjectCreateListener.ThumbnailCallback
{
	/**
	 * Created by bindImage; it stays null before that, so touches are not forwarded until an image
	 * is bound.
	 */
	public GestureDetector objectCreator;

	/**
	 * Holds the drag state (started, hasMoved, dragView) that touchListener, placeImage and
	 * onDetachedFromWindow all read; placeImage and onClicked expect bindImage to have set it.
	 */
	public ObjectCreateListener createListener;
	
	/**
	 * Picture offered by this tile; touchListener ignores every touch while it is null, and the
	 * save callback rewrites its key, title and size in place.
	 */
	PhotoFrameHelper.PhotoInfo imageInfo;
	
	/**
	 * Raw position of the previous touch event, so each ACTION_MOVE gets the distance moved since
	 * the last event; ACTION_UP resets it to 0.
	 */
	int downX;
	int downY;
	/**
	 * Touch point inside this view at ACTION_DOWN, passed to placeImage as the grab offset within
	 * the thumbnail.
	 */
	int localDownX;
	int localDownY;
	/**
	 * Raw point of the press, moved to the point where the drag first crossed the 8-pixel
	 * threshold.
	 */
	int startRawX;
	int startRawY;
	
	/**
	 * Hides the panel in landscape as soon as the listener reports a drag start; in portrait the
	 * panel stays open.
	 */
	public ObjectCreateListener.DragStartListener createCallback = new ObjectCreateListener.DragStartListener()
	{
		@Override
		public final void onDragStart()
		{
			if (!ScreenManager.isPortrait())
			{
				dismissPanel();
			}
		}
	};
	
	public ImagePreviewView(Context context)
	{
		super(context);
	}

	public ImagePreviewView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ImagePreviewView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		// No more touch events reach a detached view, so a drag shadow still showing is removed
		// here.
		if (createListener != null && createListener.started)
		{
			if (createListener.dragView != null)
			{
				createListener.removeDrag();
			}
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}
	
	public final void bindImage(PhotoFrameHelper.PhotoInfo info)
	{
		if (info != null)
		{
			this.imageInfo = info;
			// A new listener and detector are built on each bind, so drag state from an earlier
			// image does not carry over.
			createListener = new ObjectCreateListener(this, 160, 120);
			objectCreator = new GestureDetector(getContext(), createListener);
			createListener.dragStartListener = createCallback;
			setOnTouchListener(touchListener);

			TextView title_view = (TextView) findViewById(R.id.title);
			if (title_view != null && !StringUtils.isBlank(info.title))
			{
				title_view.setText(info.title);
			}
		}
	}
	
	public final void bindLink(final ThemeItem themeItem)
	{
		if (themeItem != null)
		{
			// Clears any image touch handling from an earlier bindImage, so a press becomes an
			// ordinary click.
			setOnTouchListener(null);
			setClickable(true);
			setOnClickListener(new OnClickListener()
			{
				@Override
				public final void onClick(View view)
				{
					// The panel is hidden right after the background task is started, without
					// waiting for its result.
					new ThemeBackgroundTasks.ApplyBackgroundTask(themeItem.id).execute();
					dismissPanel();
				}
			});

			TextView title_view = (TextView) findViewById(R.id.title);
			if (title_view != null && !StringUtils.isBlank(themeItem.name))
			{
				title_view.setText(themeItem.name);
			}
		}
	}

	/**
	 * Puts the thumbnail into the image_bg child, as its image if it is an ImageView and as its
	 * background otherwise; without that child nothing happens.
	 */
	public void setImageDrawable(Drawable drawable)
	{
		View bg = findViewById(R.id.image_bg);
		if (bg != null)
		{
			if (bg instanceof ImageView)
			{
				((ImageView)bg).setImageDrawable(drawable);
			} else
			{
				bg.setBackgroundDrawable(drawable);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	/**
	 * Set once dismissPanel hides the panel; placeImage checks it so a drop does not hide the
	 * panel again, and onAttachedToWindow clears it for each new showing.
	 */
	boolean panelOpened = false;
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		panelOpened = false;
	}
	
	private void dismissPanel()
	{
		if (ScreenManager.getPageLayout() != null)
		{
			panelOpened = true;
			ScreenManager.getPageContainer().getPanelController().hidePanel();
		}
	}
	
	/**
	 * Runs on release. rawX/rawY are the screen position of the release and localX/localY the grab
	 * offset, so raw minus local is where the thumbnail's top-left landed. A drag that really
	 * moved outside select mode is created there; a tap, or any release in select mode, goes
	 * through insertImage.
	 */
	public final void placeImage(MotionEvent event, int rawX, int rawY, int localX, int localY)
	{
		// While interaction is locked, a release only swaps the source of the selected image.
		if (InteractionLock.isLocked())
		{
			replaceImage(imageInfo.key);
			return;
		}

		boolean inSelectMode = EditState.isInSelectMode();
		PageView pageView = ScreenManager.getPageView();
		int avoidX = 0;
		int avoidY = 0;
		ViewContainer topView = pageView;
		if (createListener.hasMoved && !inSelectMode)
		{
			int dropX = rawX;
			int dropY = rawY;

			DropTarget dropTarget = null;
			// The drag controller may report the container under the finger; if it reports none,
			// the image goes onto the page view.
			if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
				dropTarget = BSActivity.instance.dragController.onPickUp(event);
			}
			if (dropTarget != null)
			{
				topView = (ViewContainer)dropTarget;
			}
			if (topView == null)
			{
				topView = pageView;

			}

			// Example: a release at raw (500, 300), grabbed 40, 30 inside the thumbnail, with
			// container offsets (0, 200) gives (460, 470).
			int absPageOffset = topView.getOffsetY();
			int offset = topView.getOffsetX();
			avoidX = (dropX - localX + offset) + avoidX;
			avoidY = (dropY - localY + absPageOffset) + avoidY;
			int[] dragLocation = createListener.getDragLocation();
			// A location tracked by the drag listener replaces the raw estimate, still shifted by
			// the container offsets.
			if (dragLocation != null)
			{
				avoidX = dragLocation[0] + offset;
				avoidY = dragLocation[1] + absPageOffset;
			}
			// Negative coordinates are clamped to the container's top-left edge.
			if (avoidX < 0)
			{
				avoidX = 0;
			}
			if (avoidY < 0)
			{
				avoidY = 0;
			}
			
			// Inside a word-process container the drop point is ignored, and the image starts at a
			// fixed 10, 10.
			if (topView instanceof WordProccessContainerView)
			{
				avoidX = 10;
				avoidY = 10;
			}
			CreateImageHandler.createImage(topView, imageInfo.key, null,
					imageInfo.width, imageInfo.height, avoidX, avoidY, 0f);
			
			if (!ScreenManager.isPortrait())
			{
				if (!panelOpened)
				{
					dismissPanel();
				}
			}
		}
		else
		{
			insertImage(imageInfo);
		}
		// The current tool is reset after every placement except in select mode.
		if (!inSelectMode)
		{
			TopMenu.resetTool();
		}
	}

	/**
	 * Tap callback from ObjectCreateListener: it removes any drag shadow, stores the image key as
	 * the current theme name and switches the page's edit state to mode 28.
	 */
	@Override
	public final void onClicked()
	{
		createListener.removeDrag();
		PageView pageView = ScreenManager.getPageView();
		ThemeState.currentThemeName = imageInfo.key;
		pageView.getEditState().switchMode(28L);
	}

	/**
	 * Forwards each event to objectCreator unless interaction is locked, then tracks the press
	 * itself; it consumes all events while imageInfo is set.
	 */
	public OnTouchListener touchListener = new OnTouchListener()
	{
		private boolean moved = false;

		@Override
		public final boolean onTouch(final View view, final MotionEvent event)
		{
			if (imageInfo != null)
			{
				int action = event.getAction();
				if (!InteractionLock.isLocked())
				{
					if (objectCreator != null)
					{
						objectCreator.onTouchEvent(event);
					}
				}
				int rawX = (int)event.getRawX();
				int rawY = (int)event.getRawY();
				switch (action)
				{
					case (MotionEvent.ACTION_DOWN):
					{
						moved = false;
						startRawX = rawX;
						startRawY = rawY;
						downX = rawX;
						downY = rawY;
						localDownX = (int)event.getX();
						localDownY = (int)event.getY();

						// When locked, the drag controller is not started, but the press is still
						// consumed so the later ACTION_UP can replace the image.
						if (InteractionLock.isLocked()) return true;

						// Starts the drag controller with no source view, so that it can later
						// report a drop target for the new object.
						if (BSActivity.instance != null && BSActivity.instance.dragController != null) {
							BSActivity.instance.dragController.attach((SelectableView) null);
							BSActivity.instance.dragController.onTouchDown(event);
						}

						break;
					}
					case (MotionEvent.ACTION_UP):
					{
						// A picture that is not yet visible is first saved from the media store
						// under its lastModified value, and placement waits for the save callback;
						// the event is copied because the framework recycles the original after
						// dispatch.
						if (!imageInfo.visible)
						{
							final Uri uri = Uri.parse("content://media/external/images/media/" + imageInfo.lastModified);
							final MotionEvent upEvent = MotionEvent.obtain(event);
							new PhotoSaveTask(getContext(), uri, new PhotoSaveTask.OnSavedListener() {
								
								@Override
								public void onSaved(String path)
								{
									File file = null;
									if (path != null)
									{
										file = new File(path);
									}
									// If the save produced no existing file, a toast is shown and
									// nothing is placed; the copied event is recycled on both
									// paths.
									if (file == null || !file.exists())
									{
										Toast.makeText(ImagePreviewView.this.getContext(), "Failed to load image " + uri, Toast.LENGTH_SHORT).show();
										upEvent.recycle();
										return;
									}
									// imageInfo takes the saved file's name, path and create size
									// before placeImage runs with the copied event.
									int[] wh = HandyNoteImageObject.computeCreateWH(path);
									imageInfo.title = file.getName();
									imageInfo.key = path;
									imageInfo.width = wh[0];
									imageInfo.height = wh[1];
									placeImage(upEvent, rawX, rawY, ImagePreviewView.this.localDownX, ImagePreviewView.this.localDownY);
									upEvent.recycle();
								}
							}).execute();
						}else{
							placeImage(event, rawX, rawY, ImagePreviewView.this.localDownX, ImagePreviewView.this.localDownY);
						}
						// Locked releases keep the drag view. Otherwise it is removed as soon as
						// placement starts, which in the save branch is before the callback runs.
						if (!InteractionLock.isLocked()) {
							createListener.removeDrag();
						}
						downX = 0;
						downY = 0;
						break;
					}
					case (MotionEvent.ACTION_CANCEL):
						break;
					case (MotionEvent.ACTION_MOVE):
					{
						// These deltas are measured from the previous event, not from the press,
						// because downX/downY are updated at the end of every move.
						int deltaX = rawX - downX;
						int deltaY = rawY - downY;

						if (InteractionLock.isLocked()) return true;

						createListener.moveDrag(deltaX, deltaY);
						
						// Only a single move event of 8 or more pixels on either axis counts as
						// leaving the thumbnail. Deltas (5, 3) are ignored, while (9, 0) hides the
						// panel in landscape and sets moved for the rest of the gesture.
						if (createListener.started && !moved)
						{
							if (!(Math.abs(deltaX) < 8 && Math.abs(deltaY) < 8))
							{
								if (!ScreenManager.isPortrait())
								{
									dismissPanel();
								}
								moved = true;
								startRawX = rawX;
								startRawY = rawY;
							}
						}

						downX = rawX;
						downY = rawY;

						// The drag controller only follows the finger once the listener reports
						// real movement.
						if (createListener.hasMoved && BSActivity.instance != null &&
								BSActivity.instance.dragController != null) {
							BSActivity.instance.dragController.onTouchMove(event);
						}

						break;
					}
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Static, so it needs no preview view; it does nothing when no page view exists.
	 */
	public static void insertImage(PhotoFrameHelper.PhotoInfo imageInfo)
	{
		PageView pageView = ScreenManager.getPageView();

		if (pageView == null)
		{
			return;
		}
		// In select mode, with a word-process container selected first, the image becomes an
		// inline object of that container with default transparency, rotation, angle and layer,
		// and the method returns.
		if (EditState.isInSelectMode())
		{
			SelectableView firstSelected = SelectionManager.getFirstSelected();

			ViewContainer wpContainer = null;
			if (null != firstSelected && firstSelected instanceof WordProcessContainer)
			{
				wpContainer = (ViewContainer) firstSelected;
			}
			if (null != wpContainer)
			{
				HandyNoteImageObject object = new HandyNoteImageObject();
				object.setProperty("imageUri", imageInfo.key);
				object.setProperty("Transparency", 255);
				object.setProperty("rotation", 0);
				object.setProperty("width", imageInfo.width);
				object.setProperty("height", imageInfo.height);
				object.setProperty("angle", 0);
				object.setParent((Container) wpContainer.layoutText());
				object.setProperty("layer", 0);
				((WordProcessContainer) wpContainer).addObject(object);
				return;
			}
		}
		Context context = pageView.getContext();
		// A 48dp margin bounds a random position: x is drawn between the page offset plus the
		// margin and the screen width minus the image width and the margin, in whichever order.
		// Example: offset 0, margin 96, screen 1080 and width 400 give x between 96 and 584, and y
		// is the vertical offset plus 0 to 96.
		int offsetH = ScreenInfo.getInstance(context).dpToPx(48);
		ScreenManager.getVisibleFrameOffset();
		int deltaX = pageView.getOffsetX();
		int deltaY = pageView.getOffsetY();
		int[] sz = ScreenManager.getScreenSize(context);
		int min = deltaX + offsetH;
		int max = sz[0] - imageInfo.width - offsetH;
		int x = NumberUtil.randomInt(Math.min(min, max), Math.max(min, max));
		// A negative x falls back to the margin.
		if (x < 0)
		{
			x = offsetH;
		}
		int y = deltaY + NumberUtil.randomInt(0, offsetH);
		float angle = 0f;
		
		int dropWidth = imageInfo.width;
		int dropHeigh = imageInfo.height;
		
		// An active frame view takes the photo itself and is then cleared, so it receives only
		// this one; no page object is created in that case.
		FrameView frameView = PhotoFrameHelper.getActiveFrameView();
		if (frameView != null)
		{
			frameView.addPhoto(imageInfo);
			PhotoFrameHelper.setFrameView((FrameView) null);
		}else{
			PhotoFrameHelper.FrameSelection frameSelection = PhotoFrameHelper.getFrameSelection();
			// With a frame selection, the image is sized to cover the selected rectangle, centred
			// on it and given its rotation.
			if (frameSelection != null && frameSelection.rect != null)
			{
				int[] topLeft = frameSelection.rect.getCenteredPosition();
				int sx = topLeft[0];
				int sy = topLeft[1];
				int sw = frameSelection.rect.getWidth();
				int sh = frameSelection.rect.getHeight();
				angle = frameSelection.rect.rotation;
				// The returned position is used as a top-left corner, so the centre is that corner
				// plus half the size.
				int centerX = sx + Math.round(sw / 2f);
				int centerY = sy + Math.round(sh / 2f);
				
				int iw, ih;
				int[] originImageSize = ImageUtil.readImageSize(imageInfo.key);
				iw = originImageSize[0];
				ih = originImageSize[1];
				float tw = sw;
				float th = sh;
				float pw;
				float ph;

				// scale the image over the selected frame, keeping its aspect ratio
				if (iw < tw)
				{
					// Narrower but at least as tall: the width is matched to the frame and the
					// height follows the ratio, so 100x300 in a 200x200 frame becomes 200x600.
					if (ih >= th)
					{
						pw = tw;
						ph = tw / iw * ih;
					} else if (ih < th) {
						// Smaller on both axes: the larger ratio is used so both sides reach the
						// frame, so 100x50 in 200x200 uses 4 and gives 400x200.
						float hr = th / ih;
						float wr = tw / iw;
						if (hr >= wr)
						{
							pw = hr * iw;
							ph = hr * ih;
						} else {
							pw = wr * iw;
							ph = wr * ih;
						}
					} else {
						pw = iw;
						ph = ih;
					}
				} else if (iw > tw) {
					// Wider but shorter: the height is matched to the frame, so 400x100 in 200x200
					// becomes 800x200.
					if (ih < th)
					{
						pw = th / ih * iw;
						ph = th;
					} else if (ih > th) {
						// Larger on both axes: the larger ratio is used, so 400x800 in 200x200
						// picks 0.5 over 0.25 and gives 200x400.
						if (tw / iw > th / ih)
						{
							pw = tw / iw * iw;
							ph = tw / iw * ih;
						} else {
							pw = th / ih * iw;
							ph = th / ih * ih;
						}
					} else {
						pw = iw;
						ph = ih;
					}
				} else {
					// Same width and shorter: the image is scaled up by height; other equal-size
					// cases keep the source size.
					if (iw == tw && ih < th)
					{
						pw = th / ih * iw;
						ph = th / ih * ih;
					} else {
						pw = iw;
						ph = ih;
					}
				}

				// One pixel is added before rounding, so a computed 200.0 becomes 201.
				dropWidth = Math.round(pw + 1);
				dropHeigh = Math.round(ph + 1);

				// Shifts the top-left so that the image's centre sits on the frame's centre.
				x = centerX - Math.round(dropWidth / 2f);
				y = centerY - Math.round(dropHeigh / 2f);
			}
			final HandyNoteImageObject o = CreateImageHandler.createImage(pageView, imageInfo.key, null,
					dropWidth, dropHeigh, x, y, angle);
			if (o != null)
			{
				SelectableView selectable = o.getDefaultView();
				if (selectable != null)
				{
					// The new image is selected only if its view already has a handler, and that
					// happens 50 ms later.
					Handler handler = ((View)selectable).getHandler();
					if (handler != null)
					{
						final SelectableView selectable2 = selectable;
						final PhotoFrameHelper.FrameSelection p = frameSelection;
						handler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								// Any earlier selection is cleared silently so that only the new
								// image is selected. When it was placed into a frame selection, it
								// is also raised to the top and the panel content is asked to
								// scroll it into view.
								if (SelectionManager.getInstance().hasSelection())
								{
									SelectionManager.getInstance().clearSelectionSilently();
								}
								SelectionManager.getInstance().select(selectable2, false);
								if (p != null)
								{
									ChildViewManager.raiseToTop(selectable2);
									PanelContentView.requestScroll();
								}
							}
						}, 50);
					}
				}
			}
		}
	}

	/**
	 * Acts only when the first selected view is an image whose object is in replacing mode; the
	 * URI change is pushed onto the default command history.
	 */
	public static void replaceImage(String uri)
	{
		SelectableView firstSelected = SelectionManager.getFirstSelected();
		if (firstSelected != null && (firstSelected instanceof HandyNoteImageView) && firstSelected.layoutText().isReplacing())
		{
			ImageUriCommand cmd = new ImageUriCommand((HandyNoteImageView) firstSelected, (HandyNoteImageObject) ((HandyNoteImageView) firstSelected).layoutText(), uri);
			CommandHistory.getDefault().push(cmd);
		}
	}
}

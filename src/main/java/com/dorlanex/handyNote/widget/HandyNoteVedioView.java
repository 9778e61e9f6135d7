/*
 * Shows a video object from the note model as a movable, selectable widget, and can play the video
 * inline inside itself. When a change event of kind 0 arrives, the view places itself in its
 * container, shows the title, loads a thumbnail on a worker thread and wires the play icon. A
 * click on that icon inflates a player skin, and the surface callbacks then drive the MediaPlayer:
 * surfaceCreated prepares it and surfaceChanged starts it. While it plays, uiHandler schedules
 * progress ticks (what 1) and hides the controls (what 0). The view shares mediaPlayer, playState,
 * firstStart and surfaceHolder, plus the static VideoPlayerHolder path and view. Completion, error
 * and surface destruction each restore the placeholder views and release the player.
 */
package com.dorlanex.handyNote.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.object.model.HandyNoteVedioObject;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;

import java.io.File;
import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.ControlEvent;
import unnamed.ControlUtils;
import unnamed.IntentLauncher;
import unnamed.BitmapConverter;
import unnamed.Releasable;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.VideoPlayerHolder;
import unnamed.ViewContainer;
import unnamed.R;

public class HandyNoteVedioView extends RelativeLayout implements Releasable,
		SelectableView, SelectableView.ViewEventListener,
		SurfaceHolder.Callback {

	/**
	 * Set through setContainer and returned by initPaint; onChange kind 0 adds this view to it
	 * only when it is non-null.
	 */
	public ViewContainer container;
	/**
	 * containsPoint and onMeasure dereference this model, and several methods cast it to
	 * HandyNoteVedioObject, so setControl must run before the view is measured, hit-tested or sent
	 * events.
	 */
	public BSControl control = null;
	public boolean sizeOverridden;
	private BaseViewListener touchListener;
	public SelectableView.ViewEventListener selectedListener;
	private WidgetSelectedTipView selectedTipView;
	/**
	 * When fixedWidth and fixedHeight are both positive, onMeasure uses them in place of the
	 * control's size; initView sets both to 0, so the control size applies by default.
	 */
	int fixedWidth;
	int fixedHeight;
	static Paint overlayPaint = new Paint();

	static {
		overlayPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}

	/**
	 * Every constructor stores the context and runs initView, so touch handling and the
	 * self-registered selection listener exist before any event arrives.
	 */
	public HandyNoteVedioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public HandyNoteVedioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private Bitmap thumbnail;

	/**
	 * The isRecycled check makes repeated calls harmless, because a recycled bitmap is skipped.
	 */
	@Override
	public final void release() {
		if (null != thumbnail && !thumbnail.isRecycled()) {
			thumbnail.recycle();
		}
	}

	public HandyNoteVedioView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Registering the view as its own selection listener routes the drag callbacks below back to
	 * this instance.
	 */
	private void initView() {
		touchListener = new BaseViewListener();
		setOnTouchListener(touchListener);
		setSelectedListener(this);
		sizeOverridden = false;
		fixedWidth = 0;
		fixedHeight = 0;
	}

	/**
	 * Used to inflate the player skin and to load the error strings and toasts.
	 */
	Context context;

	/**
	 * Hit testing for view engine
	 */
	@Override
	public final boolean containsPoint(int x, int y) {
		Rect frame = new Rect();
		boolean result;
		getGlobalVisibleRect(frame);
		// The test is inclusive on all four edges, so with a frame spanning left 10 to right 110,
		// x = 110 still counts as inside. A hit also toggles the media control bar as a side
		// effect, so each hit test during playback shows or hides the controls.
		result = x >= frame.left && x <= frame.right && y >= frame.top
				&& y <= frame.bottom;
		if (result) {
			setToggleMediaCtrlBarVisiblity();
		}
		// Dereferences control, so a hit test before setControl throws.
		Log.i(this.getClass().getName() + " hitTest", control.id + ";"
				+ getParent() + "=" + result);
		return result;
	}

	@Override
	public final ViewContainer initPaint() {
		return container;
	}

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	@Override
	public final BSControl layoutText() {
		return control;
	}

	public void setContext(Context context) {

	}
	
    /**
     * Calls VideoPlayerHolder.release when its position is 1 or 2, even when the URI then turns
     * out blank. A blank URI returns false before any other state changes. Otherwise it records
     * the path and this view in the static holder, and creates the player that surfaceCreated
     * later configures.
     */
    public final boolean openVideo() {
		if (VideoPlayerHolder.getPosition() == 1 ||
				 VideoPlayerHolder.getPosition() == 2)
			VideoPlayerHolder.release();
		
		
        String uri = ((HandyNoteVedioObject) control).vedioUri;
        if (StringUtils.isBlank(uri)) {
            return false;     	
        }
        
        // surfaceCreated reads this static path, not the control, when it sets the data source.
        VideoPlayerHolder.videoPath = uri;
        VideoPlayerHolder.videoView = this;
        mediaPlayer = new MediaPlayer();

        return true;
    }
    
	/**
	 * The payload's newValue holds absolute "left"/"top" values, which are turned into deltas from
	 * the current position. For example, getLeft() 40 and a map left of 100 give dx = 60. A
	 * missing key leaves its delta at 0, and a non-Map payload moves nothing. The values must be
	 * Integers or the cast throws ClassCastException.
	 */
	private void applyPosition(ControlEvent.EventPayload event) {
		Object oldValue = event.oldValue;
		Object map = event.newValue;
		int dx = 0;
		int dy = 0;
		int left = getLeft();
		int top = getTop();
		if (map instanceof Map) {
			for (Object key0 : ((Map) map).keySet().toArray()) {
				String key = (String) key0;
				Object value = ((Map) map).get(key);
				if (key.equals("left"))
					dx = (Integer) value - left;
				if (key.equals("top"))
					dy = (Integer) value - top;
			}
		}
		if (dx != 0 || dy != 0)
			MoveHandler.moveView(this, dx, dy);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onChange(ControlEvent.EventPayload event) {
		if (event == null)
			return;

		int ckind = event.kind;

			switch (ckind) {
			case 2:
				// Kind 2 removes the view from its parent.
				ControlUtils.detachView(this);
				break;
			case 0: {
				// The whole of kind 0 runs inside one try. Any exception is only logged, so the
				// steps after the failing one are skipped silently.
				try {
				if (this.container != null) {
					LayoutParams params = (RelativeLayout.LayoutParams) this
							.getLayoutParams();
					// Existing layout params are reused. New ones are built from the control size
					// only when there are none. The margins always come from the control's left
					// and top.
					if (params == null) {
						params = new RelativeLayout.LayoutParams(control.width,
								control.height);
					}
					params.leftMargin = control.left;
					params.topMargin = control.top;
					container.addChildWithLayout(this, params);

					final HandyNoteVedioObject obj = (HandyNoteVedioObject) control;
					if (obj != null) {
						TextView titleView = (TextView) findViewById(R.id.title);      
				           if (titleView!=null && !StringUtils.isBlank(obj.vedioName)){
				        	  titleView.setText(obj.vedioName);
				        	  titleView.setTextColor(Color.RED);
				        	  videoName = obj.vedioName;
				          }
					 // The play click, stopVideo and the player listeners all use this field, so
					 // they rely on kind 0 having run first.
					 videoContainer =(RelativeLayout)this.findViewById(R.id.video_rl);
            		 ImageView thumbView = (ImageView)this.findViewById(R.id.vedio_img);//thumb
            		 if(thumbView !=null){
            		 final android.widget.ImageView thumb = thumbView;	
          		      final String filePath = obj.vedioUri;
            		  
          		      // onThumbnailReady may receive null when no thumbnail could be made, and it
          		      // then leaves the image untouched.
          		      final ThumbnailCallback callback = new ThumbnailCallback() {
          		    	
          		        @Override
          		        public void onThumbnailReady(Bitmap bitmap) {
          		        	Log.d("HandyNoteVedioView","mBitmap.isNull:"+(bitmap==null));
          		            if (bitmap != null) {
          		            	Log.d("HandyNoteVedioView","mBitmap.isRecycled:"+bitmap.isRecycled());
          		                thumb.setBackgroundDrawable(new BitmapDrawable(bitmap));
          		                thumb.postInvalidate();
          		                ScreenManager.getPageContainer();
          		            }
          		        }
          		    };
          		    // The no-argument Handler binds to the looper of the thread running onChange,
          		    // so the callback runs on that thread rather than on the worker thread below.
          		    final Handler mHandler = new Handler() {
          		        @Override
          		        public void handleMessage(Message msg) {
          		            callback.onThumbnailReady((Bitmap) msg.obj);
          		        }
          		    };
               	   
          		    // Decoding or generating the thumbnail happens off the calling thread, and the
          		    // result comes back through mHandler.
          		    new Thread() {
          		    // load the cached thumbnail, or create one from the video
          			    @Override
          			    public void run() {
          			    	String filename = new File(filePath).getName();
          			    	// The extension is swapped for png, so "clip.mp4" becomes "clip.png".
          			    	// A name with no dot gives lastIndexOf -1, so substring(0, 0) is empty
          			    	// and the cache name becomes just "png".
          			    	String miniName = filename.substring(0, filename.lastIndexOf(".")+1)+"png";
          			        // The cached thumbnail lives in the document resource folder, under
          			        // the video's file name with a png extension.
          			        String miniPath = Paths.docResourcePath() + "/" + miniName;// cached thumbnail path
          			        
          			        Log.d("HandyNoteVedioView","miniPath="+miniPath);
          					File file = new File(miniPath);
          				    boolean isCreate = file.exists();
          				    if( isCreate == true ){
          				       // if image thumbnail exist then use it 
          					    Bitmap mBitmap1 = ThumbnailUtils.createImageThumbnail(miniPath, 1);
          					    Log.d("HandyNoteVedioView","mBitmap1.isNull:"+(mBitmap1==null));
          					    // The cached file is used only if it decodes. A null result falls
          					    // through to generating a fresh thumbnail from the video.
          					    if (mBitmap1 != null){
          					        Message msg = mHandler.obtainMessage(0, mBitmap1);
          					        mHandler.sendMessage(msg);
          					        return ;
          					    }
          				    }
					        //else,generate new one
          				    Bitmap mBitmap2 = ThumbnailUtils.createVideoThumbnail(filePath, 
          				            1);
          				    Log.d("HandyNoteVedioView","mBitmap2.isNull:"+(mBitmap2==null));
        				    // The message is sent even when generation returned null; the callback
        				    // ignores a null bitmap.
        				    Message msg = mHandler.obtainMessage(0, mBitmap2);
        				    mHandler.sendMessage(msg);
        				    
          				    // The thumbnail is saved only when no cache file existed and
          				    // generation succeeded, on its own thread, so the next load can use
          				    // the cache.
          				    if(isCreate == false && mBitmap2 != null  && file != null){
          				    	Thread t = new Thread(new SaveThumbnailTask(HandyNoteVedioView.this,  
          				                    file, mBitmap2));
          				    	t.start();
         				    }
          				    
          			    }
          		    }.start();
            	}
					    ImageView playView = (ImageView) this
						.findViewById(R.id.play);
				
			        // The click does nothing unless openVideo succeeds. The skin is inflated
			        // against videoContainer for its layout params but not attached yet. The
			        // container is cleared, the placeholder views are hidden, and the skin is
			        // added at full size.
			        if(playView != null){
			        	playView.setOnClickListener(new OnClickListener()
                     {
                    @Override
                    public void onClick(View v) {
                        if (openVideo()) {
                        	LayoutInflater inflater = LayoutInflater.from(context);
                            View mVideoView = inflater.inflate(R.layout.video_skin,HandyNoteVedioView.this.videoContainer,false);
                            if(HandyNoteVedioView.this.videoContainer !=null){
                                HandyNoteVedioView.this.videoContainer.setVisibility(android.view.View.VISIBLE);
                            }
                    	    if (HandyNoteVedioView.this.videoContainer.getChildCount() > 0) {
                    	    	HandyNoteVedioView.this.videoContainer.removeAllViews();
                		      }
                			setControlsVisible(false);
                    		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    	    HandyNoteVedioView.this.videoContainer.addView(mVideoView, params);

                            // Resetting playState to 0 and firstStart to true makes the first
                            // surfaceChanged of the new surface start playback.
                            playState = 0;
                            firstStart = true;
                            // The surface and the controls are wired only when the skin's root is
                            // a LinearLayout or a RelativeLayout.
                            if (mVideoView instanceof LinearLayout
                                    || mVideoView instanceof RelativeLayout) {
                                surfaceView = (SurfaceView) mVideoView
                                        .findViewById(R.id.surface_view);
                               if(surfaceView != null){
                                surfaceHolder = surfaceView.getHolder();
                                // Registering this view as the holder callback is what drives
                                // surfaceCreated, surfaceChanged and surfaceDestroyed below.
                                surfaceHolder.addCallback(HandyNoteVedioView.this);
                                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                                surfaceView.setFocusable(true);
                                surfaceView.requestFocus();
                               }
                              //init Control

                                ctrlBar = (LinearLayout) mVideoView
                                        .findViewById(R.id.ctrlbar_ll);
                                topBar = (LinearLayout) mVideoView
                                        .findViewById(R.id.top_ll);
                    			videoTitle = (TextView) mVideoView.findViewById(R.id.video_title);
                    	        if (videoTitle!=null && !StringUtils.isBlank(videoName)){
                    	        	videoTitle.setText(videoName);
                        		}
                    			zoomButton = (ImageView) mVideoView.findViewById(R.id.zoom_in);
                    	        if (zoomButton != null) {
                    	        	zoomButton.setOnClickListener(zoomClickListener);
                    		        }
                                playButton = (ImageButton) mVideoView
                                        .findViewById(R.id.v_play);
                                if (playButton != null) {
                                    playButton.requestFocus();
                                    playButton.setOnClickListener(playClickListener); 
                                }
                                progressBar = (SeekBar) mVideoView
                                        .findViewById(R.id.mediacontroller_progress);
                                if (progressBar != null) {
                            		progressBar.setOnSeekBarChangeListener(seekListener);
                            		// A max of 1000 makes progress a per-mille of the duration;
                            		// updateProgress and onProgressChanged use the same scale.
                            		progressBar.setMax(1000);
                            		}
                           	    formatBuilder = new StringBuffer();
                        		// formatTime reuses this formatter and empties formatBuilder
                        		// before each call.
                        		formatter = new Formatter(formatBuilder, Locale.getDefault());
                        		totalTime = (TextView) mVideoView.findViewById(R.id.time);
                        		currentTime = (TextView) mVideoView.findViewById(R.id.time_current);

                            }
                        }
                        
                    }
                	}
                    );
        	}
		        
					}
				}
				} catch (Exception e) {
					Log.i("Exception ", e.toString());
				}

				break;
			}

			case 1: {
				applyPosition(event);
				break;
			}

			// Kind 5 hands the resize to ResizeHandler; the local copies of the control bounds are
			// not used.
			case 5: {
				int left = control.left;
				int top = control.top;
				int width = control.width;
				int height = control.height;
				ResizeHandler.resizeView(this);
				
				break;
			}
			}
	}

	@Override
	public void setControl(BSControl control) {
		this.control = control;
	}

	/**
	 * Always returns 0 for this view.
	 */
	@Override
	public final int computeOffset(int x, int y) {

		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// On CloneNotSupportedException the error is printed and null is returned, so callers
			// must handle a null result.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return o;
	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return selectedTipView;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView tipView) {
		this.selectedTipView = tipView;
	}

	@Override
	public final Rect getBounds() {
		// Reads the bounds of the background drawable, so the view must have a background set.
		return this.getBackground().getBounds();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super measures the children first. The view's own size is then replaced by the control
		// size, or by the fixed size when both fixed values are positive. For example, a fixed
		// size of 300x0 still falls back to the control size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int w = control.width;
		int h = control.height;

		if (fixedWidth > 0 && fixedHeight > 0) {
			w = fixedWidth;
			h = fixedHeight;
		}

		setMeasuredDimension(w, h);
	}

	public void setSelectedListener(SelectableView.ViewEventListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	@Override
	public final SelectableView.ViewEventListener getViewEventListener() {
		return selectedListener;
	}

	@Override
	public final boolean onSelected() {
		return false;
	}

	@Override
	public final boolean onDragEnd(SelectableView control) {
		return false;
	}

	@Override
	public final boolean onDragMove(SelectableView control) {
         // Page menus are dismissed during a drag only when exactly one view is selected; the drag
         // always proceeds.
         if(SelectionManager.getInstance().hasSingleSelected()){
		    ScreenManager.getPageContainer().dismissMenus();
        }
		return true;
	}

	@Override
	public final boolean onDragStart(SelectableView control) {
		return true;
	}
	
	 /**
	  * Shows or hides the thumbnail, the title row and the play icon together, and returns its
	  * argument. Each view is looked up by id and dereferenced, so the placeholder layout must
	  * contain all three.
	  */
	 private boolean setControlsVisible(boolean isVisible) {
	        ImageView watermark = (ImageView) findViewById(R.id.vedio_img);
	        LinearLayout soundControls = (LinearLayout) findViewById(R.id.title_ll);
	        ImageView playV = (ImageView) findViewById(R.id.play);

	        if (isVisible) {
	        	watermark.setVisibility(android.view.View.VISIBLE);
	        	soundControls.setVisibility(android.view.View.VISIBLE);
	        	playV.setVisibility(android.view.View.VISIBLE);
	        } else {
	        	watermark.setVisibility(android.view.View.GONE);
	        	soundControls.setVisibility(android.view.View.GONE);
	        	playV.setVisibility(android.view.View.GONE);
	        }
	        return isVisible;
	    }
	
	public interface ThumbnailCallback {
        void onThumbnailReady(Bitmap bitmap);
    }
	
	RelativeLayout videoContainer;
	private MediaPlayer mediaPlayer;
	 ImageView zoomButton;
	 ImageButton playButton;
	 SurfaceView surfaceView;
	 LinearLayout ctrlBar;
	 LinearLayout topBar;
	 SurfaceHolder surfaceHolder;
	 SeekBar  progressBar;
	 TextView videoTitle;
	 String videoName;
	 TextView totalTime;
	 TextView currentTime;
	 /**
	  * True while the user drags the seek bar; the progress tick is not rescheduled while it is
	  * set.
	  */
	 private boolean seeking = false;
	 /**
	  * Set on each play click and consumed by surfaceChanged. surfaceCreated clears it when
	  * prepare fails, so that playback is not started.
	  */
	 boolean firstStart = true;
	 StringBuffer formatBuilder;
	 Formatter formatter;
	 /**
	  * The code sets 0 when idle or released, 1 after start, 2 after pause, and 3 briefly during
	  * error handling. isVideoActive counts 1 and 2, and the control-bar toggle ignores 0 and 3.
	  */
	 int playState = 0;
	 /**
	  * The zoom button stops inline playback and hands the video to an external viewer through
	  * onPlayClicked.
	  */
	 OnClickListener zoomClickListener = new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            onPlayClicked(v);
	        }
	    };
	 /**
	  * Toggles between pause and start, records the new state, and refreshes the icon. It then
	  * shows the controls, with a new hide scheduled after 5 seconds.
	  */
	 OnClickListener playClickListener = new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            if (mediaPlayer.isPlaying()) {
	                mediaPlayer.pause();
	                playState = 2;
	            } else {
	                mediaPlayer.start();
	                playState = 1;
	            }
	            updatePlayButton();
	            showControls(5000);
	        }
	    };
	 SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
	        @Override
	        public void onStopTrackingTouch(SeekBar bar) {
	            // Clearing seeking before sending what 1 lets the tick reschedule itself again
	            // while the video plays.
	            seeking = false;
	            updateProgress();
	            updatePlayButton();
	            showControls(5000);
	            // Ensure that progress is properly updated
	            uiHandler.sendEmptyMessage(1);
	        }

	        @Override
	        public void onStartTrackingTouch(SeekBar bar) {
	            // Keep the controller shown during scrubbing
	            showControls(3600000);
	            seeking = true;
	            // Remove messages to avoid updating the progress bar
	            // (will be restart when status of mediaPlayer is playing)
	            uiHandler.removeMessages(1);
	        }

	        @Override
	        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
	            if (!fromuser) {
	                // We're not interested in programmatically generated changes to
	                // the progress bar's position.
	                return;
	            }

	            long duration = mediaPlayer.getDuration();
	            long newposition = (duration * progress) / 1000L;
	            mediaPlayer.seekTo( (int) newposition);
	        }
	    };
	  /**
	   * What 1 refreshes the progress and reschedules itself; what 0 hides both bars. As a field
	   * initializer it binds to the looper of the thread that constructs the view.
	   */
	  private Handler uiHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 1:
	                    int pos = updateProgress();
	                    // When the player is already gone, the tick tears down the skin and
	                    // restores the placeholder instead of rescheduling.
	                    if (mediaPlayer == null) {
	                    	if (videoContainer.getChildCount() > 0) {
	                    		videoContainer.removeAllViews();
	              
		                }
		                setControlsVisible(true);
	                        releasePlayer();
	                		surfaceHolder = null;
	                        playState = 0;
	                        return;
	                    }
	                    if (mediaPlayer != null && !seeking && mediaPlayer.isPlaying()) {
	                        msg = obtainMessage(1);
	                        // The delay aligns the next tick to the next whole second of playback;
	                        // for example, position 2300 ms gives a delay of 700 ms.
	                        sendMessageDelayed(msg, 1000 - (pos % 1000));
	                    }
	                    break;
	                case 0:
	                    // Hiding also cancels pending progress ticks, and happens only when the
	                    // bar is shown.
	                    if (ctrlBar.isShown()) {
	                        try {
	                            uiHandler.removeMessages(1);
	                            ctrlBar.setVisibility(View.GONE);
	                            topBar.setVisibility(View.GONE);
	                        } catch (IllegalArgumentException ex) {
	                            Log.w("HandyNoteVedioView", "Media Controller already removed", ex);
	                        }
	                    }
	                    break;
	            }
	        }
	    };

	    /**
	     * Removes the skin, restores the placeholder, then stops and releases the player and
	     * resets the state. It needs videoContainer, which onChange kind 0 sets.
	     */
	    public final void stopVideo(){
	      if (videoContainer.getChildCount() > 0) {
	           videoContainer.removeAllViews();
   
	        }
	        setControlsVisible(true);
        	surfaceHolder = null;
	        if(mediaPlayer !=null){
	        	mediaPlayer.stop();
	        	mediaPlayer.release();
	        	mediaPlayer = null;
	        }
	    	playState = 0;
	    } 
	    public final boolean isVideoActive(){
	    	boolean state = false;
	    	if(playState == 1 || playState == 2){
	    		state = true;
	    	}
	    	return state;	    	
	    }
	    
	    /**
	     * Shows both bars, refreshes the progress and starts the tick. A positive timeOut replaces
	     * any pending hide with one after timeOut ms. A timeOut of 0 or less schedules nothing and
	     * keeps any earlier pending hide.
	     */
	    private void showControls(int timeOut) {
	        ctrlBar.setVisibility(View.VISIBLE);
	        topBar.setVisibility(View.VISIBLE);

	        if (ctrlBar.isShown()) {
	            updateProgress();
	            uiHandler.sendEmptyMessage(1);
	        }
	        Message msg = uiHandler.obtainMessage(0);
	        if (timeOut > 0) {
	            uiHandler.removeMessages(0);
	            uiHandler.sendMessageDelayed(msg, timeOut);
	        }
	    }
	    
	    private View.OnTouchListener surfaceTouchListener = new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                setToggleMediaCtrlBarVisiblity();
	            }
	            return true;
	        }
	    };
	    public void setToggleMediaCtrlBarVisiblity() {
	        // Acts only while a player exists, both bars are inflated and the state is playing or
	        // paused. It hides the bars if they are shown, and otherwise shows them for 5 seconds.
	        if ((ctrlBar != null && topBar !=null) && mediaPlayer != null && playState != 3 && playState != 0) {
	            if (ctrlBar.isShown()) {
	                ctrlBar.setVisibility(View.GONE);
	                topBar.setVisibility(View.GONE);
	            }else{
	                showControls(5000);
	            	
	            }
	        }
	    }

	    private void updatePlayButton() {
	        if (playButton != null) {
	            // The icon follows the player's actual isPlaying state rather than playState.
	            if (mediaPlayer.isPlaying()) {
	                playButton.setImageResource(R.drawable.m_pause_selector);
	            } else {
	                playButton.setImageResource(R.drawable.m_play_selector);
	            }
	        }
	    }
	    
	    /**
	     * Returns 0 without a player. For example, position 30000 and duration 120000 set the bar
	     * to 250. A non-positive duration leaves the bar unchanged but still writes both time
	     * labels. The returned position drives the tick alignment.
	     */
	    private int updateProgress() {
	        if (mediaPlayer == null) {
	            return 0;
	        }

	        int position = mediaPlayer.getCurrentPosition();
	        int duration = mediaPlayer.getDuration();
	        if (progressBar != null) {
	            if (duration > 0) {
	                // use long to avoid overflow
	                long pos = 1000L * position / duration;
	                progressBar.setProgress( (int) pos);
	            }
	        }

	        if (totalTime != null)
	            totalTime.setText(formatTime(duration));
	        if (currentTime != null)
	            currentTime.setText(formatTime(position));

	        return position;
	    }

	    private String formatTime(int timeMs) {
	        // For example, 3725000 ms is 3725 s, which formats as "1:02:05", while 65000 ms gives
	        // "01:05". Emptying the builder first is needed because the formatter appends to it.
	        int totalSeconds = timeMs / 1000;

	        int seconds = totalSeconds % 60;
	        int minutes = (totalSeconds / 60) % 60;
	        int hours = totalSeconds / 3600;

	        formatBuilder.setLength(0);
	        if (hours > 0) {
	            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
	        } else {
	            return formatter.format("%02d:%02d", minutes, seconds).toString();
	        }
	    }
	    /**
	     * The player is prepared synchronously here, on the UI thread. Playback itself starts
	     * later, in surfaceChanged, and not at all when the prepare fails.
	     */
	    @Override
	    public void surfaceCreated(SurfaceHolder holder) {
	        // Now that the surface is created, set the path to the surface view
	        if(!StringUtils.isBlank(VideoPlayerHolder.videoPath)){
	            // A player released by an earlier teardown is recreated here so the surface can be
	            // used again.
	            if (mediaPlayer == null)
	                mediaPlayer = new MediaPlayer();
	            //set listener
	            if (mediaPlayer != null) {
	                // When playback ends, the skin is removed, the placeholder is restored and the
	                // player is released.
	                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	                    public void onCompletion(MediaPlayer mp) {
	                    	if (videoContainer.getChildCount() > 0) {
	                    		videoContainer.removeAllViews();
	                        }
	                    	setControlsVisible(true);
	                        releasePlayer();
	                		surfaceHolder = null;
	                        playState = 0;
	                    }
	                });

	                mediaPlayer
	                        .setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
	                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	                                Log.e("Rowan", "setOnVideoSizeChangedListener");
	                                int mVideoWidth = mp.getVideoWidth();
	                                int mVideoHeight = mp.getVideoHeight();
	                                if (surfaceHolder != null && (mVideoHeight != 0 && mVideoWidth != 0))
	                                    surfaceHolder.setFixedSize(-1, -1);
	                            }
	                        });

	                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	                    // the size is read when the listener is created
	                    final int mVideoWidth = mediaPlayer.getVideoWidth();
	                    final int mVideoHeight = mediaPlayer.getVideoHeight();

	                    public void onPrepared(MediaPlayer mediaplayer) {
	                        if (mVideoWidth != 0 && mVideoHeight != 0) {
	                            surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
	                        }
	                    }
	                });

	                // A what of 200 selects the device error message, and any other code selects
	                // the playback error. Returning true marks the error as handled, so the
	                // completion listener is not called as well.
	                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
	                    public boolean onError(MediaPlayer mp, int what, int extra) {
	                        Log.d(HandyNoteVedioView.class.getSimpleName(), "Error: " + what + "," + extra);
	                        String strError = "";
	                        if (what == 200)
	                            strError = context.getString(R.string.video_error_device);
	                        else {
	                            strError = context.getString(R.string.video_error_played);
	                        }
	                        playState = 3;
	                        Toast.makeText(context, strError, Toast.LENGTH_LONG).show();
	                        if (HandyNoteVedioView.this.videoContainer.getChildCount() > 0) {
	                        	videoContainer.removeAllViews();
	                        }
	                        setControlsVisible(true);
	                        releasePlayer();
	                		surfaceHolder = null;
	                        playState = 0;
	                        return true;
	                    }
	                });
	                mediaPlayer
	                        .setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

	                            @Override
	                            public void onBufferingUpdate(MediaPlayer mp, int percent) {
	                            }
	                        });

	            }
	 //set init mediaPlayer attr start
	            try {
	                // reset returns the player to its idle state so a data source can be set
	                // whether or not it was used before. setDisplay binds the holder that the play
	                // click stored.
	                mediaPlayer.reset();                
	                mediaPlayer.setDataSource(VideoPlayerHolder.videoPath);
	                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	                mediaPlayer.setDisplay(surfaceHolder);
	                mediaPlayer.prepare();
	               
	            } catch (IllegalArgumentException e) {
	                Log.e("HandyNoteVedioView", "Video Error", e);
	                firstStart = false;
	            } catch (IllegalStateException e) {
	                Log.e("HandyNoteVedioView", "Video Error", e);
	                // Clearing firstStart keeps surfaceChanged from starting a player that failed
	                // to prepare.
	                firstStart = false;
	            } catch (IOException e) {
	                Log.e("HandyNoteVedioView", "Video Error", e);
	                firstStart = false;
	            }
	    //Init mediaPlayer attr end    
	        }
	  
 
	    }

	    @Override
	    public void surfaceDestroyed(SurfaceHolder holder) {       
	        // Runs when the skin is removed or the window goes away, and leaves the widget in its
	        // placeholder state with no player.
	        setControlsVisible(true);
	    	surfaceHolder = null;
	        releasePlayer();
			
			playState = 0;      
	    }

	    @Override
	    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	        Log.e("Rowan", "surfaceChanged");
	        // The first change after surface creation starts playback, unless surfaceCreated
	        // could not prepare the player. Later changes start it again only if it was already
	        // playing, so a paused video stays paused.
	        if (mediaPlayer == null) {
	            // A new player created here is unprepared and is not started.
	            mediaPlayer = new MediaPlayer();
	        } else {
	            if (firstStart) {
	                startPlayback();
	                firstStart = false;
	                return;
	            }
	            if (playState == 1) {
	                startPlayback();
	            }
	        }
			
			
		}

	    /**
	     * The player is started before updatePlayButton so the icon reads as playing. The duration
	     * label and the progress tick are then set up.
	     */
	    private void startPlayback() {
	        mediaPlayer.start();
	        updatePlayButton();
	        showControls(5000);//ctrlbar will be hidden after 5s
	        int duration = mediaPlayer.getDuration();
	        if (totalTime != null)
	            totalTime.setText(formatTime(duration));
	        playState = 1;
	        uiHandler.sendEmptyMessage(1);
	    }
	    public final int getPlayState(){
	    	
	    	return playState;
	    }
	    /**
	     * Nulling the field makes repeated calls no-ops, and it also makes the next progress tick
	     * tear down the skin.
	     */
	    final void releasePlayer() {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
				playState = 0;
			}
		}
		/**
		 * Inline playback is stopped before the intent is built, so the external viewer does not
		 * run alongside it. The source view's context must be an Activity, or the cast throws
		 * ClassCastException.
		 */
		public final void onPlayClicked(View sourceView) {		
			stopVideo();
			
			HandyNoteVedioObject obj =  (HandyNoteVedioObject)control;
			Intent intent = BitmapConverter.buildViewIntent(5, obj.vedioUri, true);
			IntentLauncher.startActivitySafely(Activity.class.cast(sourceView.getContext()), intent);
		}

 }

/*
 * Hosts a web page as a movable, resizable item on a canvas, driven by a HandyNoteWebModel taken
 * from control. On attach it either shows a cached JPEG snapshot (when a cache file exists and the
 * model is not a MemoWebModel) or builds a HandyNoteWebView and loads the current URL, then lays a
 * button toolbar over it. Scroll, zoom, resize and page-finished events write state back to the
 * model and call scheduleCapture, which posts a delayed message 0; messageHandler then writes a
 * snapshot on a background thread under bitmapLock. setControl must run before attach and measure,
 * because onAttachedToWindow, onMeasure and getCacheFileName read control or model.
 */
package com.dorlanex.handyNote.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;
import com.dorlanex.handyNote.webview.memo.MemoWebModel;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import unnamed.BaseViewListener;
import unnamed.ControlEvent.EventPayload;
import unnamed.ControlUtils;
import unnamed.FileUtils;
import unnamed.ImageUtil;
import unnamed.NetworkUtils;
import unnamed.R;
import unnamed.Releasable;
import unnamed.ScreenManager;
import unnamed.SelectableView;
import unnamed.SelectableView.ViewEventListener;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ViewContainer;
import unnamed.WebViewHolder;
import unnamed.WebViewMenu;

public class HandyNoteWebViewContainer extends RelativeLayout implements SelectableView , ViewEventListener, Releasable{
	/**
	 * Static, so it is shared by every container and only one snapshot write runs at a time across
	 * all of them.
	 */
	public static final Object bitmapLock = new Object();
	
	private WidgetSelectedTipView selectedTipView;
	
	public ViewContainer container;

	public HandyNoteWebView webView;
	
	RelativeLayout buttonLayout;
	
	View selectButton;
	View backButton;
	View nextButton;
	View refreshButton;
	View fullButton;
	
	LayoutInflater inflater;
	
	int savedScrollX;
	int savedScrollY;
	
	ImageView cacheImage;
	
	public BSControl control = null;
	
	public ViewEventListener selectedListener;
	
	private BaseViewListener touchListener;
	private LinearLayout progressLayout;
	ProgressBar progressBar;
	
	private View toolbar;
	private ImageButton controlButton;
	
	private RelativeLayout imageCacheLayout;
	private HandyNoteWebModel model;
	private Context context;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the container.
	 * Message 0 starts a snapshot write; message 1 carries a decoded bitmap in obj for the cache
	 * image.
	 */
	public Handler messageHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					// The snapshot is skipped unless external storage reports mounted, and no
					// retry is scheduled.
					if (!Environment.getExternalStorageState().equals("mounted"))
						break;

					// Capture and JPEG encoding run off the handler thread; holding bitmapLock
					// keeps two captures from writing a cache file at the same time.
					new Thread(new Runnable() {
						public final void run() {
							synchronized (bitmapLock) {
								try {
									String webviewCacheDir = WebViewHolder.getWebViewCacheDir();
									File dir = new File(webviewCacheDir);
									if (!dir.exists()) { // 如果不存在，则创建
										dir.mkdirs();
									}
									String webCacheName = getCacheFileName();
									String filePath = FileUtils.joinPath(WebViewHolder.getWebViewCacheDir(), webCacheName);
									File file = new File(filePath);
									// The bounds of the web view's background drawable give the
									// crop rectangle passed to captureBitmap.
									Rect boundRect = webView.getBackground().getBounds();
									Bitmap bitmap = captureBitmap(boundRect);
									FileOutputStream out = new FileOutputStream(file);
									if (bitmap != null) {
										// Quality 50 JPEG, written to the file named by
										// getCacheFileName, which onAttachedToWindow reads back on
										// the next attach.
										bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
									}
									out.close();
								} catch (Exception e) {
									e.printStackTrace(); 
								}
							}
						}
					}).start();
				}
					break;
				// Sent by the decode thread in onAttachedToWindow; setting the image here keeps
				// view access on the handler's thread.
				case 1: {
					Bitmap bitmap = (Bitmap) msg.obj;
					if (bitmap != null){
						cacheImage.setImageBitmap(bitmap);
					}
					break;
				}
			}
		}
	};
	
	public  HandyNoteWebViewContainer(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public  HandyNoteWebViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public  HandyNoteWebViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	/**
	 * Shared by all three constructors. Registering itself as selectedListener makes
	 * getViewEventListener return this container.
	 */
	private void init() {
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		touchListener = new BaseViewListener();
		setOnTouchListener(touchListener);
		//for BS
		setSelectedListener(this); 
	}
    

	@Override
	public final void onChange(EventPayload ev) {
		if (ev == null) {
			return;
		}

		switch (ev.kind) {
			case 5: {
				int oldL = control.left;
				int oldT = control.top;
				int oldW = control.width;
				int oldH = control.height;
				ResizeHandler.resizeView(this);
				scheduleCapture();
				break;
			}
			case 1: {
				// move the view to the new left and top location
				applyMove(ev);
				break;
			}
			case 2: {
				// detach view
				ControlUtils.detachView(this);
				break;
			}
			case 0: {
				try{
					if(container!=null){
						// Reuses existing layout params when present, else sizes them from
						// control; the margins place the view, e.g. control.left 40 and top 120
						// give leftMargin 40 and topMargin 120. Nothing happens while container is
						// null, and exceptions such as a failed cast of the params are only
						// logged.
						LayoutParams rl = (LayoutParams)getLayoutParams();
						if(rl==null){
							rl = new LayoutParams(control.width,control.height);
						}
						rl.leftMargin = control.left;
						rl.topMargin = control.top;
						container.addItemWithLayout((SelectableView)this, rl);
					}
				}
				catch(Exception e){
					Log.i("Exception ",e.toString());
				}
				break;
			}
		}
    }
    
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// model is first assigned here; getCacheFileName and the scroll listener read it, so
		// neither can run before attach.
		model = (HandyNoteWebModel) control;
		imageCacheLayout = (RelativeLayout) inflater.inflate(R.layout.image_cache_layout, null);
		cacheImage = (ImageView) imageCacheLayout.findViewById(R.id.iamge_cache);
		cacheImage.setImageResource(R.drawable.image_default);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(imageCacheLayout, layoutParams);

		String cacheFileName = getCacheFileName();
		String cachePath = FileUtils.joinPath(WebViewHolder.getWebViewCacheDir(), cacheFileName);
		File file = new File(cachePath);
		// Memo models always get a live web view. Other models with a snapshot on disk show only
		// the image; the web view is built later by reload, loadUrl or the full-screen button.
		if (file.exists() && ! (((HandyNoteWebModel) control) instanceof MemoWebModel)) {
			HandyNoteWebModel o = model;
			String cacheFileName2 = getCacheFileName();
			String fullFilePath = FileUtils.joinPath(WebViewHolder.getWebViewCacheDir(), cacheFileName2);
			File image = new File(fullFilePath);
			if (!image.exists()) {
				fullFilePath = null;
			}
			final String path = fullFilePath;
			if (!StringUtils.isBlank(path)) {
				// Decoding runs off the UI thread; the bitmap is handed to messageHandler as
				// message 1, and a null result sends nothing.
				Thread thread = new Thread() {
					public void run() {
						Bitmap bitmap = ImageUtil.decodeFileOriented(path, 0);
						if (bitmap != null) {
							messageHandler.sendMessage(messageHandler.obtainMessage(1, bitmap));
						}
					}
				};
				thread.start();
			}
		} else {
			createWebView();
			String currentUrl = getCurrentUrl();
			// The progress layer is added only when there is a URL to load.
			if (currentUrl != null) {
				webView.loadUrl(currentUrl);
				initProgress(inflater);
			}
		}

		// The control button toggles the toolbar, which starts GONE; back and next stay disabled
		// until onPageFinished checks the history.
		buttonLayout = (RelativeLayout) inflater.inflate(R.layout.webview_button_layout, null);
		LayoutParams buttonLayerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonLayerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(buttonLayout, buttonLayerParams);
		
		controlButton = (ImageButton) buttonLayout.findViewById(R.id.button_webview_control);
		toolbar = buttonLayout.findViewById(R.id.webview_toolbar);
		toolbar.setVisibility(View.GONE);
		controlButton.setOnClickListener(clickListener);
		
		selectButton = toolbar.findViewById(R.id.button_select);
		selectButton.setOnClickListener(clickListener);
		
		backButton = toolbar.findViewById(R.id.button_webview_back);
		backButton.setEnabled(false);
		backButton.setOnClickListener(clickListener);
		
		nextButton = toolbar.findViewById(R.id.button_webview_next);
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(clickListener);
		
		fullButton = toolbar.findViewById(R.id.button_webview_full);
		fullButton.setOnClickListener(clickListener);
		
		refreshButton = toolbar.findViewById(R.id.button_webview_refresh);
		refreshButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The layers that onAttachedToWindow adds are taken off and pending captures dropped, so the
		// next attach builds them once more. Destroying the web view releases its native resources;
		// any failure is logged so that super.onDetachedFromWindow is still reached.
		removeAllViews();
		// Dropping message 0 keeps a pending capture from running after the web view is destroyed.
		messageHandler.removeMessages(0);
		try{
			if(webView!=null){
				webView.destroy();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		webView = null;
		progressLayout = null;
		super.onDetachedFromWindow();
	}
	
	/**
	 * Falls back to web_url when web_curr_url is blank and writes that fallback into the model, so
	 * later calls see it. Returns null when control is null.
	 */
	public String getCurrentUrl() {
		final HandyNoteWebModel webModel = (HandyNoteWebModel) control;
		if (webModel == null)
			return null;
		if (StringUtils.isBlank(webModel.web_curr_url)) {
			webModel.web_curr_url = webModel.web_url;
		}
		return webModel.web_curr_url;
	}
	
	/**
	 * Model id plus ".jpg", e.g. id 17 gives "17.jpg"; needs model, so only valid after attach.
	 */
	final String getCacheFileName () {
		return model.id + ".jpg";
	}

	/**
	 * Non-memo models need a network connection, otherwise the settings dialog is shown and
	 * nothing loads. A null, literal "null" or whitespace-only URL selects this container and
	 * opens the URL input instead. After loading, the web view, progress layer and button layer
	 * are raised in that order, so the buttons end on top and the page covers the cached image.
	 */
	public final void reload() {
		if (! (((HandyNoteWebModel) control) instanceof MemoWebModel) && !NetworkUtils.isNetworkConnected(getContext())) {
			NetworkUtils.showNetworkSettingsDialog(getContext());
			return;
		}

		if (webView == null) {
			createWebView();
		}
		final String url = getCurrentUrl();
		if (url == null || url.equals("null")) {
			SelectionManager sl = SelectionManager.getInstance();
			sl.clearSelection();
			sl.selectDefault(this);
			WebViewMenu.showUrlInput();
			return;
		}

		if (StringUtils.isTrimmedEmpty(url.trim())) {
			SelectionManager sl = SelectionManager.getInstance();
			sl.clearSelection();
			sl.selectDefault(this);
			WebViewMenu.showUrlInput();
			return;
		}
		try {
			webView.loadUrl(url);
		} catch(Exception e){
			e.printStackTrace();
		}
		webView.bringToFront();
		initProgress(inflater);
		if (buttonLayout != null) {
			buttonLayout.bringToFront();
		}
	}

	/**
	 * Inflates the web view, wires its listeners and copies the model's saved scroll into
	 * savedScrollX and savedScrollY so onPageFinished can restore it once.
	 */
	private void createWebView() {
		webView = (HandyNoteWebView) inflater.inflate(R.layout.browser_webview, null);
		webView.setContainer(this);

		webView.setOnLongClickListener(new View.OnLongClickListener() {
			public final boolean onLongClick(View v) {
				return false;
			}
		});

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.setOnScrollListener(new HandyNoteWebView.OnScrollListener() {
			@Override
			public final void onScroll(int newX, int newY) {
				model.scrollX = newX;
				model.scrollY = newY;
				ScreenManager.setPageViewEnabled(true);
				scheduleCapture();
			}
		});

		savedScrollX = model.scrollX;
		savedScrollY = model.scrollY;
		// The OR is nonzero when either offset is, e.g. 0 and 250 give 250, so a restore is marked
		// pending.
		if ((savedScrollX | savedScrollY) != 0) {
			scrollRestorePending = true;
		}
		
		// scale is stored in percent by onScaleChanged, so 0 means none saved and the default zoom
		// is kept.
		if (((HandyNoteWebModel) control).scale != 0) {
			webView.setInitialScale(((HandyNoteWebModel) control).scale);
		}
		
		final Activity activity = ScreenManager.getActivity();
		// Alerts and confirms appear as non-cancelable dialogs on the screen activity, so the
		// JsResult is always answered by a button; returning true tells the WebView the dialog is
		// handled.
		webView.setWebChromeClient(new WebChromeClient() {
			public final void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (progressBar != null) {
					progressBar.setProgress(newProgress);
				}
			}
			
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		        new AlertDialog.Builder(activity)
		            .setTitle(R.string.Commons_JavaScriptDialog)
		            .setMessage(message)
		            .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    result.confirm();
		                }
		            })
		            .setCancelable(false)
		            .create()
		            .show();

		        return true;
		    };

		    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		    	new AlertDialog.Builder(activity)
		            .setTitle(R.string.Commons_JavaScriptDialog)
		            .setMessage(message)
		            .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    result.confirm();
		                }
		            })
		            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	result.cancel();
		                }
		            })
		            .setCancelable(false)
		            .create()
		            .show();

		    return true;
		    };
		    
		    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		    	return super.onJsConfirm(view, url, message, result);
		    }
		});
		
		
		webView.setWebViewClient(new WebViewClient() {
			public final void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				HandyNoteWebViewContainer.this.onPageFinished(url);
			}
			@Override
			public final void onScaleChanged(WebView view, float oldScale, float newScale) {
				// Zoom is stored as a truncated percent, e.g. 1.257 becomes 125. Scroll is saved
				// too, since zooming moves the scroll position.
				if (oldScale != newScale) {
					getModel().scale = (int)(newScale * 100);
					ScreenManager.setPageViewEnabled(true);
					getModel().scrollX = HandyNoteWebViewContainer.this.webView.getScrollX();
					getModel().scrollY = HandyNoteWebViewContainer.this.webView.getScrollY();
					scheduleCapture();
				}
				super.onScaleChanged(view, oldScale, newScale);
			}
			
			public final void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				HandyNoteWebViewContainer.this.onPageStarted(url);
			}
			
			// Every navigation loads in this same view; returning true stops the default handling.
			public final boolean shouldOverrideUrlLoading(WebView view, String url) {
				HandyNoteWebViewContainer.loadUrlInView(view, url);
				return true;
			}
			
			
		});

	
	
		
		
		try {
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(webView, lp);
		}catch(Exception e){
			Log.i("Exception ",e.toString());
		}

	}
	
	/**
	 * An existing progress layer is reset to 0 of 100 and raised. Otherwise it is inflated once
	 * with the bar fixed at 300 by 20 px and centred; onDetachedFromWindow clears it so the next
	 * attach inflates a fresh one.
	 */
	private void initProgress(LayoutInflater inflater) {
		if (progressLayout != null) {
			if (progressBar != null) {
				progressBar.setProgress(0);
				progressBar.setMax(100);
			}
			progressLayout.bringToFront();
		} else {
			try {
				progressLayout = (LinearLayout) inflater.inflate(R.layout.pop_process_dialog2, null);
				progressBar = (ProgressBar) progressLayout.findViewById(R.id.WebViewProgress);
				progressBar.setMax(100);
				ViewGroup.LayoutParams params =  progressBar.getLayoutParams();
				if(params==null){
					params = new ViewGroup.LayoutParams(300,20);
					progressBar.setLayoutParams(params);
				}else{
					params.width = 300;
					params.height = 20;
				}
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				addView(progressLayout,lp );
			} catch(Exception e) {
				Log.i("Exception ",e.toString());
			}
			
		}
	}
	
	/**
	 * One listener serves every toolbar button and dispatches on the clicked view's id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public final void onClick(View v) {
			int id = v.getId();
			if (id == R.id.button_select) {
				SelectionManager.getInstance().clearSelection();
				SelectionManager.getInstance().selectDefault(HandyNoteWebViewContainer.this);
			} else if (id == R.id.button_webview_back) {
				goBack();
			} else if (id == R.id.button_webview_next) {
				goForward();
			} else if (id == R.id.button_webview_refresh) {
				reload();
			} else if (id == R.id.button_webview_control) {
				// Only a VISIBLE toolbar slides out; GONE (initial or after a drag) and INVISIBLE
				// both slide in, and the icon swaps to match.
				if (toolbar.getVisibility() == View.VISIBLE) {
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.right_out);
					toolbar.setAnimation(animation);
					toolbar.setVisibility(View.INVISIBLE);
					controlButton.setImageResource(R.drawable.menu_show);
				} else {
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.right_in);
					toolbar.setAnimation(animation);
					toolbar.setVisibility(View.VISIBLE);
					controlButton.setImageResource(R.drawable.menu_hide);
				}
			} else if (id == R.id.button_webview_full) {
				// When no web view exists, reload builds one unless it returns at the network
				// check, in which case nothing opens. The view is published in
				// WebViewHolder.webView before the full-screen activity starts.
				if (webView == null) {
					// refresh will create WebView instance.
					reload();
				}
				if (webView != null) {
					WebViewHolder.webView = HandyNoteWebViewContainer.this.webView;
					try {
						String url = getCurrentUrl();
						if (url != null && !url.equals("null")) {
							String trimUrl = url.trim();
							if (!StringUtils.isTrimmedEmpty(trimUrl)) {
								openFullscreen();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				
				}
			}
		}
	};
	
	/**
	 * The current URL travels as the "url" extra, and 2032 is the request code the activity's
	 * result comes back with.
	 */
	public final void openFullscreen() {
		Intent intent = new Intent();
		intent.setClass(ScreenManager.getContext(), HandyNoteFullscreenWebviewActivity.class);
		intent.putExtra("url", getCurrentUrl());
		ScreenManager.getActivity().startActivityForResult(intent, 2032);
	}
	
	
	/**
	 * Debounces captures: each call cancels the pending one and posts a new one 800 ms later, so a
	 * burst of scroll events yields one snapshot 800 ms after the last. Does nothing while no web
	 * view exists.
	 */
	public final void scheduleCapture() {
		if (messageHandler.hasMessages(0)) {
			messageHandler.removeMessages(0);
		}
		if (webView != null) {
			messageHandler.sendMessageDelayed(messageHandler.obtainMessage(0), 800);
		}
	}

	/**
	 * Crops the web view capture to boundRect, which must be at least 2 by 2, else null. E.g. rect
	 * (0,0,400,300) gives a 400 by 300 bitmap from the top-left; a rect outside the capture makes
	 * createBitmap throw, which the capture thread catches.
	 */
	public final Bitmap captureBitmap(Rect boundRect) {
		Bitmap bm = webView.captureBitmap();
		if (bm != null && boundRect != null && boundRect.width() >= 2 && boundRect.height() >= 2) {
			System.gc();
			bm = Bitmap.createBitmap(bm, boundRect.left, boundRect.top, boundRect.width(),boundRect.height());
			return bm;
		} else {
			return null;
		}

	}
	
	@SuppressWarnings("unchecked")
	private void applyMove (EventPayload event) {
		Object oldObject = event.oldValue;
		Object newObject = event.newValue;
		int oldLeft = getLeft();
		int oldTop = getTop();
		int deltaX = 0;
		int deltaY = 0;
		if (newObject instanceof Map) {
			Map<String,Object> newMap = (Map<String,Object>)newObject;
			Object[] keys = newMap.keySet().toArray();
			for (Object obj : keys) {
				String key = (String) obj;
				Object value = newMap.get(obj);
				if (key.equals("left")) {
					deltaX = ((Integer)value).intValue() - oldLeft;
                }
                else if (key.equals("top")) {
                	deltaY = ((Integer)value).intValue() - oldTop;
                }
			}
		}
		if (deltaX != 0 || deltaY != 0) {
			MoveHandler.moveView(this, deltaX, deltaY);
		}
	}
	
	@Override
	public void setControl (BSControl control) {
		this.control = control;
	}

	public void setContext(Context context) {
	}
	
	@Override
	public final ViewContainer initPaint() {
		return this.container;
	}
	@Override
    public void setContainer(ViewContainer view) {
		this.container = view;
	}

	@Override
	public final BSControl layoutText() {
		return this.control;
	}

	@Override
	public final boolean containsPoint(int x, int y) {
		// Inclusive on all four edges, tested against the global visible rect in screen
		// coordinates.
		Rect myRect=new Rect();
		getGlobalVisibleRect(myRect);
		boolean hit = x >= myRect.left && x <= myRect.right && y >= myRect.top && y <= myRect.bottom;
		Log.i(this.getClass().getName() + " hitTest", control.id+";" + getParent() + "=" +hit );
		return hit;
	}
	
	public final HandyNoteWebModel getModel() {
		return (HandyNoteWebModel) control;
	}

	@Override
	public final int computeOffset(int x, int y) {
		return 0;
	}
	
	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return selectedTipView;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView selectedTipView) {
		this.selectedTipView = selectedTipView;
	}
	
	@Override
	public final Rect getBounds() {
		// Depends on a background drawable being set on the container.
		return this.getBackground().getBounds();
	}
	@Override
	public Object clone(){
		Object o = null; 
		try { 
			o=super.clone();  
		}catch(CloneNotSupportedException e){ 
			System.out.println(e.toString());  
		}
		return o;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.setMeasuredDimension(this.control.width, this.control.height);

	}

	public void setSelectedListener(ViewEventListener selectedListener) {
		this.selectedListener = selectedListener; 
	}

	@Override
	public final ViewEventListener getViewEventListener() {
		return this.selectedListener;
	}

	@Override
	public final void release() {
	}

	@Override
	public final boolean onSelected() {
		return false;
	}
	/**
	 * Starting a drag hides the toolbar entirely; the next control-button tap slides it back in.
	 */
	@Override
	public final boolean onDragStart(SelectableView selectableView) {
		if(this.toolbar!=null){
			this.toolbar.setVisibility(View.GONE);
		}
		return true;
	}

	@Override
	public final boolean onDragEnd(SelectableView selectableView) {
		return false;
	}
	@Override
	public final boolean onDragMove(SelectableView selectableView) {
		return false;
	}
	
	
	/**
	 * Set by createWebView when a saved scroll exists and consumed by the first onPageFinished, so
	 * the restore happens once per web view.
	 */
	private boolean scrollRestorePending = false;
	
	
	 public static void loadUrlInView(WebView view, String url) {
		view.loadUrl(url);
	 }
	 
	 /**
	  * The URL comparison runs before web_curr_url is overwritten, since it must see the previous
	  * URL; the progress bar is reset and shown for every start.
	  */
	 public final void onPageStarted(String url) {
			final HandyNoteWebModel webModel = (HandyNoteWebModel) control;
			if (webModel.web_curr_url == null || !webModel.web_curr_url.equals(url)) {
				ScreenManager.setPageViewEnabled(true);
			}
			if (progressBar != null) {
				progressBar.setProgress(0);
			}
			if (progressLayout != null) {
				progressLayout.setVisibility(View.VISIBLE);
			}
			webModel.web_curr_url = url;
	}
	 
	 /**
	  * Stores the final URL, hides progress and schedules a snapshot, then restores the saved
	  * scroll once, 100 ms later, and finally syncs back and next with the web view's history.
	  */
	 public final void onPageFinished(String url) {
			final HandyNoteWebModel webModel = (HandyNoteWebModel) control;
			webModel.web_curr_url = url;
			if (progressLayout != null) {
				progressLayout.setVisibility(View.INVISIBLE);
			}
			scheduleCapture();
			int scrollX = webModel.scrollX;
			int scrollY = webModel.scrollY;
			Log.e("", "onNotifyPageFinished:" + scrollRestorePending + "   " + scrollX + "     " + scrollY);
			if (scrollRestorePending) {
				scrollRestorePending = false;
				new Handler().postDelayed(new Runnable() {
					public final void run() {
						webView.scrollTo(savedScrollX, savedScrollY);
					}
				}, 100);
			}
			if (webView != null) {
				if (backButton != null) {
					if (webView.canGoBack()) {
						backButton.setEnabled(true);
					} else {
						backButton.setEnabled(false);
					}
				}
				if (nextButton != null) {
					if (webView.canGoForward()) {
						nextButton.setEnabled(true);
					} else {
						nextButton.setEnabled(false);
					}
				}
			}
		}
	 
	 /**
	  * Acts only when the web view exists and is VISIBLE; with no forward entry it does nothing,
	  * and goBack below works the same way.
	  */
	 public final void goForward() {
			if (webView != null && isVisible(webView)) {
				if (webView.canGoForward())
					webView.goForward();
			}
		}


		public final void goBack() {
			if (webView != null && isVisible(webView)) {
				if (webView.canGoBack())
					webView.goBack();
			}
		}
		

		private static boolean isVisible(View view) {
			return view != null && view.getVisibility() == View.VISIBLE;
		}


		/**
		 * Builds the web view on demand and loads only when it is visible. Unlike reload, there is
		 * no network or URL check and no layer is raised.
		 */
		public final void loadUrl(String url) {
			if (webView == null) {
				createWebView();
			}
			if (webView != null && isVisible(webView)) {
				try {
					webView.loadUrl(url);
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		}
}

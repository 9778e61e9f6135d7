/*
 * A WebView that acts as a selectable, movable and resizable control on a note canvas, driven by a
 * BSControl model that must be a HandyNoteWebModel for its web behaviour. Control events arrive in
 * onChange: kind 0 places the view in its container at the model's left and top and loads the
 * model's current address, kind 1 moves it, kind 2 detaches it and kind 5 resizes it. While pages
 * load, the model's web_curr_url is kept at the latest address so a later placement reopens the
 * page last reached. setControl must be called before measuring or any control event, since those
 * read control directly.
 */
package com.dorlanex.handyNote.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.object.model.BSControl;
import com.dorlanex.handyNote.tools.MoveHandler;
import com.dorlanex.handyNote.tools.ResizeHandler;
import com.dorlanex.handyNote.widget.ResizeView;
import com.dorlanex.handyNote.widget.WidgetSelectedTipView;

import java.util.Map;

import unnamed.ControlUtils;
import unnamed.ControlEvent;
import unnamed.Releasable;
import unnamed.SelectableView;
import unnamed.SelectionManager;
import unnamed.StringUtils;
import unnamed.ViewContainer;

public class HandyNoteSingleWebView extends WebView implements SelectableView, SelectableView.ViewEventListener, Releasable {
	private Context context;
	/**
	 * Model giving position, size and, through getWebModel, the saved addresses.
	 */
	public BSControl control = null;
	/**
	 * Container the view is added into on kind-0 events; initPaint returns it.
	 */
	public ViewContainer container;
	public SelectableView.ViewEventListener selectedListener;
	/**
	 * Selection tip view; onDragStart starts rotation when it is a ResizeView.
	 */
	private WidgetSelectedTipView selectedTipView;

	public HandyNoteSingleWebView(Context context) {
		super(context);
		this.context = context;
		initSettings();
	}

	public HandyNoteSingleWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initSettings();
	}

	public HandyNoteSingleWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initSettings();
	}

	/**
	 * Shared by all three constructors, so every instance gets the same settings.
	 */
	private void initSettings() {
		WebSettings webSetting = this.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setSaveFormData(true);
		webSetting.setSavePassword(true);

		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Converting the enum to its name and back yields MEDIUM itself, so the default zoom is
		// MEDIUM.
		webSetting.setDefaultZoom(WebSettings.ZoomDensity.valueOf(zoomDensity.toString()));

		webSetting.setPluginState(WebSettings.PluginState.ON);

		CookieManager.getInstance().setAcceptCookie(true);

		// 是否启用缩放
		webSetting.setBuiltInZoomControls(true);
		// 支持多窗口
		webSetting.setSupportMultipleWindows(true);
		// 以下两行共同让html页面缩放适应屏幕
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);

		// 此行用来响应长按
		this.setLongClickable(true);

		// 设置user-agent
		webSetting
				.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_3; en-us) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");
		
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);		
		// The view listens to its own events, so getViewEventListener returns this unless a caller
		// replaces it.
		setSelectedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		// Only the release of a touch selects the view and takes focus; every event still reaches
		// WebView so scrolling and links keep working.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			SelectionManager.getInstance().selectDefault(this);
			this.requestFocus();			
		}
		
		return super.onTouchEvent(event);
	}

	/**
	 * Used by shouldOverrideUrlLoading so that followed links load in the same view.
	 */
	public static void loadUrlInView(WebView webView, String url) {
		webView.loadUrl(url);
	}
	
	@Override
	public final void onChange(ControlEvent.EventPayload event) {
		if(event == null){
			return;
		}
		switch (event.kind) {
		case 0:
			if (this.container == null) {
				return;
			}
			try{
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
				// Without existing params, new ones are sized from the model's width and height;
				// existing params keep their size and only their margins change.
				if (lp == null) {
					lp = new RelativeLayout.LayoutParams(this.control.width, this.control.height);
				}

				// 需要先设置位置，再添加视图
				lp.leftMargin = this.control.left;
				lp.topMargin = this.control.top;

				this.container.addItemWithLayout(this, lp);
				
				HandyNoteWebModel webModel = this.getWebModel();
				if (webModel != null && !StringUtils.isBlank(webModel.web_url)) {					
					// A blank web_curr_url falls back to web_url, so the first placement opens the
					// home address and later placements reopen the last page reached.
					if (StringUtils.isBlank(webModel.web_curr_url)) {
						webModel.web_curr_url = webModel.web_url;
					}
					this.setWebViewClient(new WebViewClient() {
						// Returning true after loading here keeps every navigation inside this
						// widget.
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							loadUrlInView(view, url);
							return true;
						}

						public void onPageFinished(WebView view, String url) {
							// getWebModel is read at callback time, so these assume control is
							// still a HandyNoteWebModel then.
							getWebModel().web_curr_url = url;
							super.onPageFinished(view, url);
						}

						public void onPageStarted(WebView view, String url, Bitmap favicon) {						
							getWebModel().web_curr_url = url;						
							super.onPageStarted(view, url, favicon);
						}

					});
					this.setWebChromeClient(new WebChromeClient() {
						public void onProgressChanged(WebView view, int newProgress){				
							super.onProgressChanged(view, newProgress);
						}
					});
					loadUrl(webModel.web_curr_url);	
				}
			}catch (Exception ex) {
				Log.i("Exception ", ex.toString());
			}		
			break;
		case 2:
			ControlUtils.detachView(this);
			break;
		case 1:
			this.handleMove(event);
			break;
		// Resizing is done entirely by ResizeHandler.resizeView on this view.
		case 5:
			@SuppressWarnings("unused")
			int minWidth = this.control.left;
			@SuppressWarnings("unused")
			int minHeight = this.control.top;
			@SuppressWarnings("unused")
			int maxWidth = this.control.width;
			@SuppressWarnings("unused")
			int maxHeight = this.control.height;
			ResizeHandler.resizeView(this);
			break;
		}
	}

	/**
	 * Turns absolute "left" and "top" entries of the event's new-value map into offsets from the
	 * current position: at left 100 with a map of left=150, dx is 50 and dy 0, so moveView(this,
	 * 50, 0) runs. Keys must be Strings and values Integers; a missing key leaves that offset at
	 * zero, and nothing moves when both are zero.
	 */
	private void handleMove(ControlEvent.EventPayload event) {
		Object oldVal = event.oldValue;
		Object newVal = event.newValue;
		int x = this.getLeft();
		int y = this.getTop();
		int dx = 0;
		int dy = 0;
		if (newVal instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) newVal;
			Object[] keys = map.keySet().toArray();
			for (Object objKey : keys) {
				String key = (String) objKey;
				Object val = map.get(key);
				if (key.equals("left")) {
					dx = (Integer) val - x;
				}
				if (key.equals("top")) {
					dy = (Integer) val - y;
				}
			}
		}
		if (dx != 0 || dy != 0) {
			MoveHandler.moveView(this, dx, dy);
		}
	}

	@Override
	public void setControl(BSControl control) {
		this.control = control;
	}

	public void setContext(Context context) {
	}

	@Override
	public final ViewContainer initPaint() {
		return this.container;
	}

	@Override
	public void setContainer(ViewContainer container) {
		this.container = container;
	}

	@Override
	public final BSControl layoutText() {
		return this.control;
	}

	@Override
	public final boolean containsPoint(int x, int y) {
		Rect bound = new Rect();
		this.getGlobalVisibleRect(bound);
		boolean bRequired = x >= bound.left && x <= bound.right && y >= bound.top && y <= bound.bottom;
		Log.i(getClass().getName() + " hitTest", this.control.id + ";" + this.getParent() + "=" + bRequired);
		return bRequired;
	}
	
	public final HandyNoteWebModel getWebModel() {
		return (HandyNoteWebModel) this.control;
	}

	@Override
	public final int computeOffset(int deltaX, int deltaY) {
		return 0;
	}

	@Override
	public final WidgetSelectedTipView getSelectedTipView() {
		return this.selectedTipView;
	}

	@Override
	public void setSelectedTipView(WidgetSelectedTipView view) {
		this.selectedTipView = view;
	}

	@Override
	public final Rect getBounds() {
		// Reports the bounds of the background drawable, not the view's own position.
		return this.getBackground().getBounds();
	}

	@Override
	public Object clone() {
		Object cloneObj = null;
		try {
			cloneObj = super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return cloneObj;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Memory is freed before the superclass handles detaching.
		freeMemory();
		super.onDetachedFromWindow();
	}

	/**
	 * Each side takes the exact spec size when given; otherwise the model's real size, or its
	 * stored width or height when that is zero or less. With real size {0,0}, width AT_MOST 500
	 * and height EXACTLY 300, the result is control.width by 300; AT_MOST limits are not applied.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] arr = control.getRealWH();
		int preferWidth = arr[0];
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			preferWidth = MeasureSpec.getSize(widthMeasureSpec);
		} else if (preferWidth <= 0) {
			preferWidth = control.width;
		}
		int preferHeight = arr[1];
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			preferHeight = MeasureSpec.getSize(heightMeasureSpec);
		} else if (preferHeight <= 0) {
			preferHeight = control.height;
		}
		this.setMeasuredDimension(preferWidth, preferHeight);
	}
	
	public void setSelectedListener(SelectableView.ViewEventListener listener) {
		this.selectedListener = listener;
	}

	@Override
	public final SelectableView.ViewEventListener getViewEventListener() {
		return this.selectedListener;
	}

	@Override
	public final void release() {
	}

	@Override
	public final boolean onDragMove(SelectableView toView) {
		return false;
	}

	@Override
	public final boolean onDragStart(SelectableView toView) {
		// Starting a drag begins rotation on a ResizeView tip and always reports true, while move
		// and end report false.
		if (this.selectedTipView instanceof ResizeView) {
	    	((ResizeView)this.selectedTipView).beginRotate();
	    }	
		return true;
	}

	@Override
	public final boolean onDragEnd(SelectableView toView) {
		return false;
	}

	@Override
	public final boolean onSelected() {
		return false;
	}
}

/*
 * Sets up a WebView for note pages and guards its lifecycle. Both constructors run initSettings,
 * which enables JavaScript, storage and zoom, sets a fixed user agent and picks a default zoom
 * from screen density. A destroyed flag, set by destroy(), turns later loadUrl, freeMemory and
 * onSizeChanged calls into no-ops. On each touch release, the current zoom is stored as a percent
 * in the parent container's model, together with the scroll position. Scroll changes go to an
 * optional listener.
 */
package com.dorlanex.handyNote.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.ContainerAware;
import unnamed.ActivityHolder;
import unnamed.ScreenManager;

public class HandyNoteWebView extends WebView implements ContainerAware {
	public interface OnScrollListener {
		void onScroll(int x, int y);
	}
	/**
	 * Optional; while null, scroll changes are not reported.
	 */
	private OnScrollListener scrollListener;

	/**
	 * Set only through setContainer; onTouchEvent looks up the view parent instead of reading this
	 * field.
	 */
	private HandyNoteWebViewContainer container;
	/**
	 * Only ever goes from false to true, and is checked by loadUrl, freeMemory and onSizeChanged.
	 */
	private boolean destroyed = false;

	public HandyNoteWebView(Context context) {
		super(context);
		initSettings();
	}

	public HandyNoteWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	@Override
	public void destroy() {
		// Set before super.destroy() so that calls arriving during or after teardown are skipped.
		destroyed = true;
		super.destroy();
	}

	// 已销毁时不再释放内存
	@Override
    public void freeMemory() {
		if (!destroyed) {
			super.freeMemory();
		}
	}
	
	public void setContainer(HandyNoteWebViewContainer container) {
		this.container = container;
	}
	
	public final HandyNoteWebViewContainer getContainer(){
		return this.container;
	}
	
	@Override
	public void loadUrl(String url) {
		// 忽略空地址及"null"，缺少协议时补上http://
		if (!destroyed && url != null && !url.trim().equals("") && !url.equalsIgnoreCase("null")) {
			if (url != null && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")
					&& !url.startsWith("content://")) {
				url = "http://" + url;
			}
			super.loadUrl(url);
		}
	}

	private void initSettings() {
		// 将webview所在的Activity设置为webview的javascript中的一个对象
		// (only from Android 4.2 on, where pages reach just its @JavascriptInterface methods)
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			this.addJavascriptInterface(new ActivityHolder((Activity) getContext()), "android");
		}
		WebSettings webSetting = this.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置渲染优先级
		webSetting.setSaveFormData(true);
		webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);   
        final String dir = "/data/data/" + getContext().getPackageName() + "/databases/";   
		webSetting.setDatabasePath(dir);   

		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSetting.setSavePassword(true);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Only the three listed densities are mapped, so any other density, such as extra-high,
		// keeps the MEDIUM default.
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		}
		// 设置WebView的显示比例
		webSetting.setDefaultZoom(WebSettings.ZoomDensity.valueOf(zoomDensity.toString()));

		webSetting.setSupportZoom(true);

		int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
		if (sdkVersion >= 11) {
			// 禁止显示缩放按钮
			webSetting.setDisplayZoomControls(false);
		}

		webSetting.setPluginState(WebSettings.PluginState.OFF);

		CookieManager.getInstance().setAcceptCookie(true); 

		// 是否启用缩放		
		webSetting.setBuiltInZoomControls(true);
		// 支持多窗口
		webSetting.setSupportMultipleWindows(false);
		// 以下两行共同让html页面缩放适应屏幕
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);

		// 此行用来响应长按
		this.setLongClickable(true);

		// 设置user-agent
		webSetting
				.setUserAgentString("Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_3; en-us) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			@SuppressWarnings("unused")
			ViewParent parent = this.getParent();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!this.isFocused()) {
				this.requestFocus();
			}
			// 缩放比例变化时同步到模型
			ViewParent parent = this.getParent();
			if (parent instanceof HandyNoteWebViewContainer) {
				HandyNoteWebViewContainer webViewContainer = (HandyNoteWebViewContainer) parent;
				// Scale is kept as an integer percent, so a scale of 1.5 becomes 150; the model
				// and page view are updated only when this percent differs from the stored one, so
				// a plain tap without zooming changes nothing.
				int scaleX100 = (int) (getScale() * 100);
				if (scaleX100 != webViewContainer.getModel().scale) {
					webViewContainer.getModel().scale = scaleX100;
					webViewContainer.getModel().scrollX = this.getScrollX();
					webViewContainer.getModel().scrollY = this.getScrollY();
					ScreenManager.setPageViewEnabled(true);
				}
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// Any exception is printed and swallowed so that super.onDetachedFromWindow still
			// runs.
			freeMemory();
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Passes the scroll position read back from the view rather than the old values.
			scrollListener.onScroll(getScrollX(), getScrollY());
		}
	}
	
	@Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {	
		try{
			// Once destroyed, resizes are ignored; exceptions are printed and swallowed so layout
			// can continue.
			if (!destroyed) {
				super.onSizeChanged(w, h, ow, oh);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	protected final Bitmap captureBitmap() {
		Bitmap bitmap = null;
		try {
			this.buildDrawingCache();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		Bitmap cache = this.getDrawingCache();
		if (cache != null) {
			// Copies into a mutable ARGB_4444 bitmap because the cache is released right after;
			// when no cache was built, the method logs and returns null.
			bitmap = cache.copy(Bitmap.Config.ARGB_4444, true);
		}
		// 释放掉cache
		this.destroyDrawingCache();
		if (bitmap == null) {
			Log.i("HandyNoteWebViewContainer", "Failed to get map image!");
		}
		return bitmap;
	}
}

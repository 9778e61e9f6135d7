/*
 * Shows one address, taken from the launching Intent's "url" extra, in a full-screen
 * HandyNoteWebView with back, forward, refresh and exit buttons and a label for the current
 * address. onCreate reads the extra, inflates the layout and adds a centered progress overlay to
 * the root container. It then attaches clients that show the overlay when a page starts, feed it
 * load progress and hide it when the page finishes. The url field follows whatever address the
 * view reports after each button action, and the exit button hands the current address back to the
 * caller with RESULT_OK.
 */
package com.dorlanex.handyNote.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.WebViewMenu;
import unnamed.R;

public class HandyNoteFullscreenWebviewActivity extends Activity {

	String url;
	
	View previousBtn;
	View nextBtn;
	View refreshBtn;
	View fullscreenToNormalBtn;
	TextView urlText;
	HandyNoteWebView webView;
	LinearLayout processDialog;
	ProgressBar progressBar;
	private RelativeLayout rootContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features can only be requested before any content view exists, so the title bar
		// is removed ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// 获取参数
		Intent intent = getIntent();
		if (intent != null) {
			// url stays null when there is no intent or no extra, and then nothing is loaded
			// further down.
			url = intent.getStringExtra("url");
		}
		
		setContentView(R.layout.fullscreen_webview_layout);
		
		rootContainer = (RelativeLayout)this.findViewById(R.id.fullscreen_webview_rootcontainer);
		previousBtn = this.findViewById(R.id.PreviousBtn);
		nextBtn = this.findViewById(R.id.NextBtn);
		refreshBtn = this.findViewById(R.id.RefreshBtn);
		fullscreenToNormalBtn = this.findViewById(R.id.fullscreen_to_normal);
		urlText = (TextView)this.findViewById(R.id.UrlText);
		webView = (HandyNoteWebView)this.findViewById(R.id.fullscreen_webview);
		
		// 进度条
		LayoutInflater mInflater = getLayoutInflater();
		if (mInflater != null) {
			if(this.processDialog != null){
				if(progressBar != null){
					progressBar.setProgress(0);
					progressBar.setMax(100);
				}				
				processDialog.bringToFront();
			}else{
			        try{
			        	// The overlay is inflated without a parent and added last to rootContainer
			        	// with MATCH_PARENT size and centering, so it draws over the page while
			        	// loading.
			        	processDialog = (LinearLayout)mInflater.inflate(R.layout.pop_process_dialog2,null);		        
				        progressBar = (ProgressBar)processDialog.findViewById(R.id.WebViewProgress);	
				    	progressBar.setMax(100);	    	
				    	ViewGroup.LayoutParams vg = progressBar.getLayoutParams();
				    	// The bar is fixed at 300 by 20 pixels: existing layout params are edited
				    	// in place, otherwise new ones are attached.
				    	if(vg==null){
				    		vg = new ViewGroup.LayoutParams(300, 20);
				    		progressBar.setLayoutParams (vg);
					    }		    	
				    	else {
				    		vg.width = 300;
				    		vg.height = 20;
				    	}
				    	RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				    	rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
				    	if(rootContainer != null)
				    		rootContainer.addView(processDialog, rlp);
			        }catch (Exception ex) {
						// Any failure while building the overlay is only logged; the page clients
						// below test for null before touching the overlay or bar.
						Log.i("Exception ", ex.toString());
					}
			}			
		}
		
		// onPageStarted puts the address being loaded into the label, makes the overlay visible
		// and seeds the bar with the view's progress so far; onPageFinished hides the overlay
		// again.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (urlText != null) {
					urlText.setText(url);
				}
				if (processDialog != null) {
					processDialog.setVisibility(View.VISIBLE);
		         	progressBar.setProgress(view.getProgress());
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(progressBar != null){
					processDialog.setVisibility(View.GONE);
				}
			}
		});
		// Each progress report from 0 to 100 goes straight into the bar, whose max was set to 100.
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if(progressBar != null){
					progressBar.setProgress(newProgress);
				}
			}
		});
		
		if (url != null && WebViewMenu.isValidUrl(url)) {
			webView.loadUrl(url);
		}		
		if (webView != null) {
			// The label shows whatever address the view reports at this point; onPageStarted
			// overwrites it once loading begins.
			url = webView.getUrl();
			urlText.setText(url);
		}
		previousBtn.setOnClickListener(clickListener);
		nextBtn.setOnClickListener(clickListener);
		refreshBtn.setOnClickListener(clickListener);
		fullscreenToNormalBtn.setOnClickListener(clickListener);
	}
	
	/**
	 * One listener serves all four buttons and dispatches on the clicked view's id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.PreviousBtn) {
				if (webView != null) {
					// goBack runs only when history allows it, but the label is refreshed from
					// getUrl either way.
					if (webView.canGoBack()) {
						webView.goBack();
					}
					
					url = webView.getUrl();
					urlText.setText(url);
				}
			} else if (v.getId() == R.id.NextBtn) {
				if (webView != null) {
					if (webView.canGoForward()) {
						webView.goForward();
					}
					
					url = webView.getUrl();
					urlText.setText(url);
				}
			} else if (v.getId() == R.id.RefreshBtn) {
				if (webView != null) {
					webView.reload();
					
					url = webView.getUrl();
					urlText.setText(url);
				}
			} else if (v.getId() == R.id.fullscreen_to_normal) {
				Intent intent = new Intent();
				// 将url返回
				if (webView != null) {					
					// The address goes back under "url", the same key read on entry; if webView is
					// null the result intent is still sent, just without the extra.
					intent.putExtra("url", webView.getUrl());
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};
}

/*
 * WebView subclass that only passes each of the three standard WebView constructors through to the
 * superclass and adds no behaviour of its own.
 */
package com.dorlanex.handyNote.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWebView extends WebView {

	public XWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XWebView(Context context) {
		super(context);
	}

}

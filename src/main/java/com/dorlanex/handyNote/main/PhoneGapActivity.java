/*
 * Hosts a Cordova web view. On creation it injects the plugin script read from a raw resource,
 * then loads the URL passed in the "url" extra. It relays pause, resume and destroy to the page as
 * Cordova events and to the plugin manager. Through CordovaInterface it gives plugins a shared
 * thread pool and the activity. Activity results are routed back to the plugin that started the
 * request, which is held in activityResultCallback until it is replaced.
 */
package com.dorlanex.handyNote.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorlanex.handyNote.webapp.FullWebAppView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.LOG;

import unnamed.NotletManager;
import unnamed.R;

public class PhoneGapActivity extends Activity implements CordovaInterface {
	private Object keepRunning;
	/**
	 * Cached pool handed to plugins through getThreadPool; it grows on demand and reuses idle
	 * threads.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	private FullWebAppView webView;
	String tag = "PhoneGapActivity";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent incomingIntent = getIntent();
		
		String startUrl = incomingIntent.getStringExtra("url");

		setContentView(R.layout.cordova_layout);

		webView = (FullWebAppView) this
				.findViewById(R.id.cordova_web_view);

		// Injects the plugin script before the start URL is requested.
		webView.loadUrl(NotletManager.readResourceText(this,
				R.raw.phonegap_plugin));
		webView.loadUrl(startUrl, 5000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.webView
				.loadUrl("javascript:try{cordova.fireDocumentEvent('pause');}catch(e){console.log('exception firing pause event from native');};");
		// The plugin manager may be absent, so plugins are notified only when it exists; the page
		// event is sent regardless.
		if (this.webView.pluginManager != null) {
			this.webView.pluginManager.onPause(true);
		}
	}

	/**
	 * Called when the activity will start interacting with the user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.webView
				.loadUrl("javascript:try{cordova.fireDocumentEvent('resume');}catch(e){console.log('exception firing resume event from native');};");
		if (this.webView.pluginManager != null) {
			this.webView.pluginManager.onResume(true);
		}
	}

	@Override
	public void onDestroy() {
		LOG.d(tag, "onDestroy()");
		super.onDestroy();
		// Load blank page so that JavaScript onunload is called
		if (this.webView != null) {
			// The destroy channel is fired before the blank page replaces the document, while the
			// page scripts can still receive it.
			this.webView
					.loadUrl("javascript:try{cordova.require('cordova/channel').onDestroy.fire();}catch(e){console.log('exception firing destroy event from native');};");
			this.webView.loadUrl("about:blank");
			this.webView.handleDestroy();
		}
	}

	@Override
	public ExecutorService getThreadPool() {
		return this.threadPool;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		LOG.d(tag, "onMessage(" + id + "," + data + ")");
		// Only the exit message closes the activity, and every message returns null.
		if ("exit".equals(id)) {
			super.finish();
		}
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		this.activityResultCallback = plugin;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
		// The plugin is remembered so onActivityResult can hand it the result; passing null clears
		// that target.
		this.activityResultCallback = plugin;
		this.savedKeepRunning = this.keepRunning;
		if (plugin != null) {
			this.keepRunning = false;
		}
		super.startActivityForResult(intent, requestCode);
	}

	private CordovaPlugin activityResultCallback;
	private Object savedKeepRunning;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		CordovaPlugin callback = this.activityResultCallback;
		if (callback != null) {
			callback.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Forward to plugins
		if (this.webView != null && this.webView.pluginManager != null) {
			this.webView.pluginManager.onNewIntent(intent);
		}
	}
}

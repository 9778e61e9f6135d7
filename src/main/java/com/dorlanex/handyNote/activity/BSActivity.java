package com.dorlanex.handyNote.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.BitmapLoader;
import unnamed.DragController;
import unnamed.DropTarget;
import unnamed.ScreenManager;
import unnamed.WidgetHost;

/**
 * Base of the editing activities: it holds the drag controller that the page's drop targets
 * register with, the bitmap cache of the page backgrounds and the app widget host.
 */
public class BSActivity extends Activity {
	/** The activity in front, or null when none is alive. */
	public static BSActivity instance;

	public DragController dragController;

	public BitmapLoader bitmapLoader = new BitmapLoader();

	public View bottomPanel;

	/** The intent the activity works on; onNewIntent may replace it. */
	public Intent intent;

	private AppWidgetManager appWidgetManager;

	private WidgetHost widgetHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		if (intent == null) {
			intent = getIntent();
		}
		ScreenManager.setActivity(this);
		dragController = new DragController(this);
		appWidgetManager = AppWidgetManager.getInstance(this);
		widgetHost = new WidgetHost(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			widgetHost.startListening();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
		ScreenManager.setActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			widgetHost.stopListening();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		if (dragController != null) {
			dragController.cancel();
		}
		if (instance == this) {
			instance = null;
		}
		ScreenManager.releaseActivity(this);
		super.onDestroy();
	}

	/**
	 * Ends a drag that is still running, so nothing is dropped while the activity goes away.
	 */
	public final void finishPending() {
		if (dragController != null) {
			dragController.cancel();
		}
	}

	public final AppWidgetManager getAppWidgetManager() {
		return appWidgetManager;
	}

	public final WidgetHost getWidgetHost() {
		return widgetHost;
	}

	public static void removeDropTarget(DropTarget target) {
		if (instance != null && instance.dragController != null) {
			instance.dragController.removeTarget(target);
		}
	}
}

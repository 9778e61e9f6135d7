package com.dorlanex.handyNote.android.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

/**
 * Base of the home-screen widget providers: tells which widget ids are placed for the provider
 * itself, so a broadcast naming a widget of another provider is ignored.
 */
public class BaseAppWidgetProvider extends AppWidgetProvider {

	/** The ids of the placed widgets of this provider class. */
	protected int[] getWidgetIds(Context context) {
		return AppWidgetManager.getInstance(context).getAppWidgetIds(
				new ComponentName(context, getClass()));
	}
}

/*
 * Puts a "new document" button on each small home-screen widget and opens the note app's
 * create-document screen when it is tapped. onUpdate gives each widget a RemoteViews whose button
 * sends a broadcast limited to this package and carrying the widget id. onReceive catches that
 * broadcast and checks the id against the ids getWidgetIds returns before opening the screen.
 */
package com.dorlanex.handyNote.appWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dorlanex.handyNote.android.widget.BaseAppWidgetProvider;

import unnamed.NoteIntents;
import unnamed.R;

public class DocumentWidgetProvider extends BaseAppWidgetProvider {
	
	private String widgetAction = "com.dorlanex.handynote.android.smallwidget.new";
	
	@Override
	public void onUpdate(Context context,AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		for(int i=0;i<appWidgetIds.length;i++){
			int appWidgetId = appWidgetIds[i];
			RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.appwidgetlayoutsmall);

			Intent newDocumentIntent = new Intent(widgetAction);
			newDocumentIntent.setPackage(context.getPackageName());
			newDocumentIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			// The request code, action and package are the same for every widget, so Android
			// treats these as one PendingIntent; FLAG_UPDATE_CURRENT replaces its extras, so the
			// id it carries is the last one in the loop.
			PendingIntent newDocumentPendingIntent = PendingIntent.getBroadcast(context, 0, newDocumentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			remoteView.setOnClickPendingIntent(R.id.smallwidget_new, newDocumentPendingIntent);
			appWidgetManager.updateAppWidget(appWidgetId,remoteView);
		}
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// The base class sees every broadcast first; intents without an action stop here, before
		// the equals call below.
		if(intent == null || intent.getAction() == null){
			return;
		}
		int[] allIds = getWidgetIds(context);
		if (intent.getAction().equals(widgetAction)) {
			int widgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", -1);
			// A missing id (the -1 default) or no id list still opens the create screen. Otherwise
			// the screen opens once for each entry in allIds that equals the tapped id.
			if(allIds == null || widgetId == -1){
				NoteIntents.openCreateDocument(context);
				
				return ;
			}
			for(int oneId : allIds){
				if(oneId == widgetId){
					NoteIntents.openCreateDocument(context);
				}
			}

        }
	}

	
}

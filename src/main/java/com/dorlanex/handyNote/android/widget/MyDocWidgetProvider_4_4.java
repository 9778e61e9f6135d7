/*
 * Drives a home-screen widget that shows one page of a chosen document, cut into four image
 * quarters, with navigation and action buttons. Both onUpdate and the refresh broadcast work out a
 * start page from the document's recent page, falling back to its first page. They pass that page
 * to bindWidget, which clamps it into range, splits the page's stored PNG into quarters and
 * attaches a broadcast PendingIntent to every control. Taps come back as broadcasts to onReceive,
 * which checks the widget id extra against getWidgetIds before acting. It then rebinds with the
 * position minus or plus one, or starts page opening, page creation, the shelf, document selection
 * or a slide show. Navigation state lives only in intent extras: each button carries the position
 * it was bound with, and the next tap works from that.
 */
package com.dorlanex.handyNote.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.appWidget.DocumentWidgetSetActivity_4_4;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;

import unnamed.BitmapLoader;
import unnamed.NoteIntents;
import unnamed.StringUtils;
import unnamed.R;

public class MyDocWidgetProvider_4_4 extends BaseAppWidgetProvider {

    private static String TAG = "MyDocWidgetProvider_4_4";

    /**
     * Extra key for the 1-based page position a button was bound with; the previous and next
     * branches of onReceive subtract or add one to it.
     */
    private static String CURRENT_POSITION_KEY = "MyDocWidgetProvider.currentPosition";

    /**
     * Extra key for the document id, sent with the create and play intents and read back in
     * onReceive.
     */
    private static String DOC_ID_KEY = "MyDocWidgetProvider.myDocId";
    
    /**
     * Action that makes onReceive rebind widgets of this provider: all of them, or only those
     * showing the document named in the refresh docId extra.
     */
    public static String REFRESH_ACTION = "com.dorlanex.handynote.android.widget.doc.refresh";

    /**
     * Extra key for the page id carried by the open1 and play intents; unlike the other keys, this
     * is an instance field.
     */
    private String PAGE_ID_KEY = "MyDocWidgetProvider.pageId";
    
    /**
     * Threshold area for loading thumbnails: a page image below pageWidth*pageHeight (200*250 =
     * 50000 pixels) is loaded with size 0, and a larger one with half its pixel count.
     */
    public static int pageWidth = 200;

	public static int pageHeight = 250;
	
	/**
	 * 默认显示的页码  1开始。
	 */
	private int DEFAULT_PAGE = 1;
	
    /**
     * Each pass builds a fresh RemoteViews and lets bindWidget set every view again, so nothing
     * from an earlier layout state carries over.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.appwidgetlayout_doc_4_4);
            
            int currentPosition = DEFAULT_PAGE;
            // Document id saved for this widget by the settings activity; when blank, the widget
            // starts at DEFAULT_PAGE.
            String col0Id = DocumentWidgetSetActivity_4_4.getSavedSection(context, appWidgetId);
            if (!StringUtils.isBlank(col0Id)) {
                DocumentDao col0 = DocumentDao.getRecentPageId(col0Id);
                if (col0 != null) {
                    String lastOpenPageId = null;
                    // The recent page wins and the first page is the fallback; if both are blank
                    // the position stays DEFAULT_PAGE.
                    if (StringUtils.isBlank(col0.getRecentPageId())) {
                        lastOpenPageId = col0.getFirstPageId();
                    } else {
                        lastOpenPageId = col0.getRecentPageId();
                    }
                    if(!StringUtils.isBlank(lastOpenPageId)){
                    	// The page number is used as returned; bindWidget clamps it into
                    	// 1..pageNum afterwards.
                    	currentPosition = PageDao.getPageNo(lastOpenPageId);
                    }
                }
            }
            // bindWidget reads the saved document id again itself, so only the position is handed
            // over here.
            bindWidget(context, appWidgetId, rv, currentPosition);

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
        // The superclass is called only after every widget in the array has been pushed to the
        // manager.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

    }


    /**
     * Fills rv for one widget, either as a warning view when the saved document has no section
     * info, or with the page at currentPosition and all button intents.
     */
    private void bindWidget(Context context, int appWidgetId, RemoteViews rv, int currentPosition) {

    	String col0Id = DocumentWidgetSetActivity_4_4.getSavedSection(context, appWidgetId);
        Log.d(TAG, "docId="+col0Id);
        // A null result switches the widget to its warning state, showing the warning text and
        // hiding the menu and page layout.
        NoteIntents.SectionQuery.SectionInfo sectionInfo = NoteIntents.SectionQuery.getSection(context, col0Id);
        if(sectionInfo == null){
            // This intent has no action, so onReceive skips it, because it handles only broadcasts
            // whose action is non-null.
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
            // Request code 0 and an intent with no action mean all widgets in this state share one
            // PendingIntent, whose widget id extra is replaced by the latest bind.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setViewVisibility(R.id.doc_widget_warntv_4_4, View.VISIBLE);
            rv.setViewVisibility(R.id.doc_widget_menu_4_4, View.INVISIBLE);
            rv.setViewVisibility(R.id.doc_id_page_layout, View.INVISIBLE);
            rv.setTextViewText(R.id.doc_widget_warntv_4_4, "test");
            rv.setOnClickPendingIntent(R.id.doc_widget_page1_4_4, pendingIntent);
            rv.setOnClickPendingIntent(R.id.doc_widget_page2_4_4, pendingIntent);
            rv.setOnClickPendingIntent(R.id.doc_widget_page3_4_4, pendingIntent);
            rv.setOnClickPendingIntent(R.id.doc_widget_page4_4_4, pendingIntent);
        }
        if(sectionInfo != null){
            rv.setViewVisibility(R.id.doc_widget_warntv_4_4, View.INVISIBLE);
            rv.setViewVisibility(R.id.doc_widget_menu_4_4, View.VISIBLE);
            rv.setViewVisibility(R.id.doc_id_page_layout, View.VISIBLE);
            // Clamps the position into 1..pageNum: with pageNum 5, a next tap from 5 arrives as 6
            // and becomes 5, and a previous tap from 1 arrives as 0 and becomes 1. With pageNum 0
            // and position 1, it becomes 0.
            if(currentPosition <= 0){
            	currentPosition = 1;
            }else {
				if(currentPosition > sectionInfo.pageNum){
					currentPosition = sectionInfo.pageNum;
				}
			}
            
            rv.setTextViewText(R.id.doc_widget_name_4_4, sectionInfo.name);
            Log.d(TAG, "pageNum="+sectionInfo.pageNum +"currentPosition="+currentPosition);
            // pageId stays null when the document has no pages, and the play intent then carries
            // null.
            String pageId = null;
            if(sectionInfo.pageNum > 0){
            	// Only the iteration where i equals currentPosition does any work, so exactly one
            	// page is drawn per bind.
            	for (int i = currentPosition; i <= sectionInfo.pageNum; i++) {
            		if(i == currentPosition){
	            		// Maps the 1-based position within this document to the page id used for
	            		// both the image path and the open intent.
	            		pageId = PageDao.getPageId(i,col0Id);
	            		
	            		Bitmap bitmap1 = null;
	            		// Each of the four blocks reads the same file, pageBitmapPath + "/" +
	            		// pageId + ".png", and keeps a different quarter of it.
	            		String path = Paths.pageBitmapPath() + "/" + pageId + ".png";
	            		// readImageSize gives width at [0] and height at [1]; a zero product skips
	            		// loading and leaves bitmap1 null, which clears that image view.
	            		int [] imageSize = unnamed.ImageUtil.readImageSize(path);
						if (imageSize[0]*imageSize[1] == 0) {
						} else {
							// Worked example: an 800x1000 image has 800000 pixels, more than
							// 50000, so size is 400000; a 100x100 image has 10000 pixels, so size
							// is 0.
							int size = pageWidth*pageHeight > imageSize[0]*imageSize[1] ? 0 : imageSize[0]*imageSize[1]/2;
							bitmap1 = MyHighWidgetProvider.loadCoverBitmap(path, context, size);
							// A null, recycled or zero-area decode leaves the quarter empty rather
							// than passing it to createBitmap.
							if (bitmap1 == null || bitmap1.isRecycled()) {
								bitmap1 = null;
							} else {
								int width = bitmap1.getWidth();
								int height = bitmap1.getHeight();
								if(width*height == 0){
									bitmap1 = null;
								}else{
									// Top-left quarter: origin (0,0), half width and half height,
									// so an 800x1000 bitmap yields x 0..399, y 0..499.
									bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth()/2, bitmap1.getHeight()/2);
								}
								
							}
						}
						
						Bitmap bitmap2 = null;
				 		String path2 = Paths.pageBitmapPath() + "/" + pageId + ".png";
				 		int [] imageSize2 = unnamed.ImageUtil.readImageSize(path2);
						if (imageSize2[0]*imageSize2[1] == 0) {
						} else {
							int size = pageWidth*pageHeight > imageSize2[0]*imageSize2[1] ? 0 : imageSize2[0]*imageSize2[1]/2;
							bitmap2 = MyHighWidgetProvider.loadCoverBitmap(path2, context, size);
							if (bitmap2 == null || bitmap2.isRecycled()) {
								bitmap2 = null;
							} else {
								int width = bitmap2.getWidth();
								int height = bitmap2.getHeight();
								if(width*height == 0){
									bitmap2 = null;
								}else{
									// Top-right quarter starts at x = width/2; for 800x1000 it
									// covers x 400..799, y 0..499.
									bitmap2 = Bitmap.createBitmap(bitmap2, bitmap2.getWidth()/2, 0, bitmap2.getWidth()/2, bitmap2.getHeight()/2);
								}
								
							}
						}
						
						Bitmap bitmap3 = null;
						String path3 = Paths.pageBitmapPath() + "/" + pageId + ".png";
						int[] imageSize3 = unnamed.ImageUtil.readImageSize(path3);
						if (imageSize3[0] * imageSize3[1] == 0) {
						} else {
							int size = pageWidth*pageHeight > imageSize3[0]*imageSize3[1] ? 0 : imageSize3[0]*imageSize3[1]/2;
							bitmap3 = MyHighWidgetProvider.loadCoverBitmap(path3, context, size);
							if (bitmap3 == null || bitmap3.isRecycled()) {
								bitmap3 = null;
							} else {
								int width = bitmap3.getWidth();
								int height = bitmap3.getHeight();
								if(width*height == 0){
									bitmap3 = null;
								}else{
									// Bottom-left quarter starts at y = height/2; for 800x1000 it
									// covers x 0..399, y 500..999.
									bitmap3 = Bitmap.createBitmap(bitmap3, 0, bitmap3.getHeight()/2, bitmap3.getWidth()/2, bitmap3.getHeight()/2);
								}
								
							}
						}
						
						Bitmap bitmap4 = null;
	            		String path4 = Paths.pageBitmapPath() + "/" + pageId + ".png";
	            		int [] imageSize4 = unnamed.ImageUtil.readImageSize(path4);
						if (imageSize4[0]*imageSize4[1] == 0) {
						} else {
							int size = pageWidth*pageHeight > imageSize4[0]*imageSize4[1] ? 0 : imageSize4[0]*imageSize4[1]/2;
							bitmap4 = MyHighWidgetProvider.loadCoverBitmap(path4, context, size);
							if (bitmap4 == null || bitmap4.isRecycled()) {
								bitmap4 = null;
							} else {
								int width = bitmap4.getWidth();
								int height = bitmap4.getHeight();
								if(width*height == 0){
									bitmap4 = null;
								}else{
									// Bottom-right quarter starts at (width/2, height/2); for
									// 800x1000 it covers x 400..799, y 500..999.
									bitmap4 = Bitmap.createBitmap(bitmap4, bitmap4.getWidth()/2, bitmap4.getHeight()/2, bitmap4.getWidth()/2, bitmap4.getHeight()/2);
								}
								
							}
						}
									
						// Quarters go in reading order to page1..page4, so together the four views
						// show the whole page; a null bitmap leaves its view blank.
						rv.setImageViewBitmap(R.id.doc_widget_page1_4_4, bitmap1);
						rv.setImageViewBitmap(R.id.doc_widget_page2_4_4, bitmap2);
						rv.setImageViewBitmap(R.id.doc_widget_page3_4_4, bitmap3);
						rv.setImageViewBitmap(R.id.doc_widget_page4_4_4, bitmap4);
						
						// All four quarters share this one PendingIntent, so a tap on any quarter
						// opens the same page by its id.
						Intent intent = new Intent("com.dorlanex.handynote.android.widget.doc.4_4.open1");
						intent.setPackage(context.getPackageName());
						intent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
						// i equals currentPosition here, given the loop guard above.
						intent.putExtra(CURRENT_POSITION_KEY, i);
						intent.putExtra(PAGE_ID_KEY, pageId);
						// The request code is the widget id, so each widget instance keeps its
						// own widget id, position and page id for this action.
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent,
						        PendingIntent.FLAG_UPDATE_CURRENT);
					    		
						int page1RId = R.id.doc_widget_page1_4_4;
						rv.setOnClickPendingIntent(page1RId, pendingIntent);
						int page2RId = R.id.doc_widget_page2_4_4;
						rv.setOnClickPendingIntent(page2RId, pendingIntent);
						int page3RId = R.id.doc_widget_page3_4_4;
						rv.setOnClickPendingIntent(page3RId, pendingIntent);
						int page4RId = R.id.doc_widget_page4_4_4;
						rv.setOnClickPendingIntent(page4RId, pendingIntent);
            		}
				}
            }

            // The create button carries the document id, which onReceive passes to
            // NoteIntents.openCreatePage.
            Intent intent = new Intent("com.dorlanex.handynote.android.widget.doc.4_4.create");
            intent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
            intent.setPackage(context.getPackageName());
			intent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			intent.putExtra(DOC_ID_KEY, col0Id);
			// Every button uses the widget id as request code; their different actions keep the
			// PendingIntents apart, and FLAG_UPDATE_CURRENT swaps in the extras of the latest
			// bind.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent,
			        PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.doc_widget_createpage_4_4, pendingIntent);
              
            // 添加左箭头
            Intent intent2_previous = new Intent("com.dorlanex.handynote.android.widget.doc.4_4.previous");
            intent2_previous.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			intent2_previous.setPackage(context.getPackageName());
			intent2_previous.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			// The position after clamping is stored; onReceive subtracts one and rebinds, e.g. 3
			// becomes 2.
			intent2_previous.putExtra(CURRENT_POSITION_KEY, currentPosition);
            PendingIntent pendingIntent2_previous = 
                PendingIntent.getBroadcast(context, appWidgetId , intent2_previous, 
                PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.doc_widget_previous_4_4, pendingIntent2_previous);
              
            // 添加又箭头
            Intent intent3_next = new Intent("com.dorlanex.handynote.android.widget.doc.4_4.next");
            intent3_next.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
  			intent3_next.setPackage(context.getPackageName());
  			// The next branch adds one to this stored position, e.g. 2 becomes 3, and bindWidget
  			// clamps any overshoot.
  			intent3_next.putExtra(CURRENT_POSITION_KEY, currentPosition);
			intent3_next.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
            PendingIntent pendingIntent3_next = 
                PendingIntent.getBroadcast(context, appWidgetId , intent3_next, 
                PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.doc_widget_next_4_4, pendingIntent3_next);
              
            // 添加录音
			Intent intent4_record = new Intent("com.dorlanex.handynote.android.widget.doc.4_4.record");
            intent4_record.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
  			intent4_record.setPackage(context.getPackageName());
  			intent4_record.putExtra(CURRENT_POSITION_KEY, currentPosition);
			intent4_record.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			PendingIntent pendingIntent4_record = 
                PendingIntent.getBroadcast(context, appWidgetId , intent4_record, 
                PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.doc_widget_record_4_4, pendingIntent4_record);

            // 添加拍照
			Intent intent5_photograph = new Intent("com.dorlanex.handynote.android.widget.doc.4_4.photograph");
			intent5_photograph.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			intent5_photograph.setPackage(context.getPackageName());
			intent5_photograph.putExtra(CURRENT_POSITION_KEY, currentPosition);
			intent5_photograph.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			PendingIntent pendingIntent5_photograph = 
                PendingIntent.getBroadcast(context, appWidgetId , intent5_photograph, 
                PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.doc_widget_photograph_4_4, pendingIntent5_photograph);

            
            // 添加打开书架
            Intent intentOpenShelf = new Intent("com.dorlanex.handynote.android.widget.doc.4_4.openshelf");
            intentOpenShelf.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			intentOpenShelf.setPackage(context.getPackageName());
			PendingIntent pendingIntentOpenShelf= PendingIntent.getBroadcast(context, appWidgetId, intentOpenShelf,
			     PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.doc_widget_shelf_4_4, pendingIntentOpenShelf);
            
            // 添加选择笔记
            Intent intentChangeDoc = new Intent("com.dorlanex.handynote.android.widget.doc.4_4.changedoc");
            intentChangeDoc.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			intentChangeDoc.setPackage(context.getPackageName());
			intentChangeDoc.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			// The request code is the widget id, so this intent's widget id extra stays per widget.
			PendingIntent pendingIntentChangeDoc= PendingIntent.getBroadcast(context, appWidgetId, intentChangeDoc,
			     PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.doc_widget_changedoc_4_4, pendingIntentChangeDoc);
            
            
            // 添加幻灯片播放
            Intent intentPlay = new Intent("com.dorlanex.handynote.android.widget.doc.4_4.play");
            intentPlay.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			intentPlay.setPackage(context.getPackageName());
			intentPlay.putExtra(DOC_ID_KEY, col0Id);
			intentPlay.putExtra(PAGE_ID_KEY, pageId);
			// The request code is the widget id, so the document and page ids carried are those of
			// this widget.
			PendingIntent pendingIntentPlay= PendingIntent.getBroadcast(context, appWidgetId, intentPlay,
			     PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.doc_widget_paly_4_4, pendingIntentPlay);
              
            // The previous arrow shows only above page 1, and next only while later pages exist;
            // with pageNum 3, position 1 hides previous and position 3 hides next.
            if(currentPosition > 1){
            	  rv.setViewVisibility(R.id.doc_widget_previous_4_4, View.VISIBLE);
            }else {
            	rv.setViewVisibility(R.id.doc_widget_previous_4_4, View.INVISIBLE);
			}
              
            if(sectionInfo.pageNum > currentPosition){
            	rv.setViewVisibility(R.id.doc_widget_next_4_4, View.VISIBLE);
            }else{
            	rv.setViewVisibility(R.id.doc_widget_next_4_4, View.INVISIBLE);
            }
            
            // Counter text such as "2/5": the position after clamping, then the page total.
            String pageNumString = new StringBuilder()
            			.append(currentPosition)
            			.append("/")
            			.append(sectionInfo.pageNum)
            			.toString();
            rv.setTextViewText(R.id.doc_widget_pagecurrent_4_4, pageNumString);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Action="+intent.getAction());
        final String action = intent.getAction();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // These ids serve both for the sender check below and as the set of widgets the refresh
        // branch rebinds.
        int[] appIds = getWidgetIds(context);
        int appIdExtra = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", -1);
        // The check passes when there are no ids or no widget id extra (-1), or else only when the
        // extra matches one of the ids. For example, extra 7 with ids {3,7} passes, while extra 9
        // drops the intent, super.onReceive included.
        boolean ok = appIds == null || appIdExtra == -1;
        if (!ok) {
            for (int i : appIds) {
                if (i == appIdExtra) {
                    ok = true;
                    break;
                }
            }
        }
        // 只考虑当前widget; a broadcast with no action (a page slot of a widget without a section) is ignored
        if (ok && action != null) {
			if (action.equals(REFRESH_ACTION)) {
			    // Refresh works out each widget's start position as onUpdate does, so a refresh
			    // moves the widget back to the document's recent page.
			    for (int i = 0; i < appIds.length; i++) {

			        RemoteViews rv = new RemoteViews(context.getPackageName(),
			                R.layout.appwidgetlayout_doc_4_4);
			        
			        int currentPosition = DEFAULT_PAGE;
		            String col0Id = DocumentWidgetSetActivity_4_4.getSavedSection(context, appIds[i]);
		            if (!StringUtils.isBlank(col0Id)) {
		                DocumentDao col0 = DocumentDao.getRecentPageId(col0Id);
		                if (col0 != null) {
		                    String lastOpenPageId = null;
		                    if (StringUtils.isBlank(col0.getRecentPageId())) {
		                        lastOpenPageId = col0.getFirstPageId();
		                    } else {
		                        lastOpenPageId = col0.getRecentPageId();
		                    }
		                    if(!StringUtils.isBlank(lastOpenPageId)){
		                    	currentPosition = PageDao.getPageNo(lastOpenPageId);
		                    }
		                }
		            }
			        
			        // A null docId extra rebinds every widget; otherwise only widgets whose saved
			        // document equals it are rebound.
			        String docIdExtra = intent.getStringExtra("com.dorlanex.handyNote.android.widget.refresh.docId");
			        if (docIdExtra == null || docIdExtra.equals(col0Id)) {
			            bindWidget(context, appIds[i], rv, currentPosition);
			            // updateAppWidget is called only for widgets that were rebound.
			            widgetManager.updateAppWidget(appIds[i], rv);
			        }
			    }
			}else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.previous")) { // 前一页
			    // The position comes from the tapped button's extra; bindWidget resolves the
			    // document from the widget id.
			    int currentPosition = intent.getIntExtra(CURRENT_POSITION_KEY, DEFAULT_PAGE);
			    int appWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", DEFAULT_PAGE);
			    RemoteViews rv = new RemoteViews(context.getPackageName(),
			            R.layout.appwidgetlayout_doc_4_4);
			    // Passes position minus one; bindWidget's clamp turns 0 back into 1.
			    bindWidget(context, appWidgetId, rv, currentPosition-1); // 往左边
			    widgetManager.updateAppWidget(appWidgetId, rv);
			} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.next")) { // 下一页
			    int currentPosition = intent.getIntExtra(CURRENT_POSITION_KEY, DEFAULT_PAGE);
			    int appWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", DEFAULT_PAGE);
			    RemoteViews rv = new RemoteViews(context.getPackageName(),
			            R.layout.appwidgetlayout_doc_4_4);
			    // Passes position plus one; bindWidget's clamp caps it at pageNum.
			    bindWidget(context, appWidgetId, rv, currentPosition+1); // 往右边
			    widgetManager.updateAppWidget(appWidgetId, rv);
			} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.create")) {
			    int appWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId",
			            DEFAULT_PAGE);
			    // The document id comes from the extras bundle put on the create intent in
			    // bindWidget.
			    Bundle data = intent.getExtras();
			    String docId = data.getString(DOC_ID_KEY);
			    NoteIntents.openCreatePage(context, docId);
			} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.open1")) {
			    int appWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId",
			            DEFAULT_PAGE);
			    int currentPosition = intent.getIntExtra(CURRENT_POSITION_KEY, DEFAULT_PAGE);
			    Bundle data = intent.getExtras();
			    // Opens the page id carried by the quarter intent in a new task, since the tap
			    // arrives outside any activity.
			    String urlTag = data.getString(PAGE_ID_KEY);
			    NoteIntents.openPageInNewTask(context, urlTag);
			} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.open2")) {
			    int appWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId",
			            DEFAULT_PAGE);
			    int currentPosition = intent.getIntExtra(CURRENT_POSITION_KEY, DEFAULT_PAGE);
			} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.record")) {
			    int appWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId",
			            DEFAULT_PAGE);
			    int currentPosition = intent.getIntExtra(CURRENT_POSITION_KEY, DEFAULT_PAGE);
			} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.photograph")) {
			    int appWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId",
			            DEFAULT_PAGE);
			    int currentPosition = intent.getIntExtra(CURRENT_POSITION_KEY, DEFAULT_PAGE);
			}else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.openshelf")) {
				// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
				// Context, which has no task of its own; NoteIntents.redirectToReader fills in the
				// target before the start.
				Intent intentOpenSelf = new Intent();
				intentOpenSelf.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
				NoteIntents.redirectToReader(intentOpenSelf);
				context.startActivity(intentOpenSelf);
			}else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.changedoc")) {
				int appWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId",
			            DEFAULT_PAGE);
				// Starts the settings activity with this widget's id under
				// AppWidgetManager.EXTRA_APPWIDGET_ID.
				Intent intentSetting = new Intent(context, DocumentWidgetSetActivity_4_4.class);
				intentSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentSetting.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				context.startActivity(intentSetting);
			}else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_4.play")) {
				// Document and page ids come straight from the play intent extras and may be null
				// when the document had no pages at bind time.
				String col0Id = intent.getStringExtra(DOC_ID_KEY);
				String pageId = intent.getStringExtra(PAGE_ID_KEY);
				NoteIntents.openSlideShowWidget(context, col0Id, pageId);
			}
			// The superclass sees every accepted broadcast that has an action, after the custom
			// branches, whether or not one matched.
			super.onReceive(context, intent);
        }
    }
}

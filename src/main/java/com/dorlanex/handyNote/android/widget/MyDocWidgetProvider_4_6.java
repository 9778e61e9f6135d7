/*
 * Drives a home-screen widget that shows one page of a chosen note document as a thumbnail cut
 * into four tiles, with page navigation and action buttons. onUpdate and the refresh broadcast
 * choose a starting page from the document's recent or first page, then call renderWidget.
 * renderWidget fills a RemoteViews and attaches one broadcast PendingIntent per button, each
 * tagged with the widget id and, where needed, the page position or ids. Those broadcasts come
 * back to onReceive, which either re-renders the same widget at a new position or starts an
 * activity. If no section is found, or it sits in a password folder, only a warning view is shown.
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
import com.dorlanex.handyNote.appWidget.DocumentWidgetSetActivity_4_6;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dorlanex.handyNote.note.database.PasswordFolderBean;

import unnamed.ImageUtil;
import unnamed.StringUtils;
import unnamed.NoteIntents;
import unnamed.R;

public class MyDocWidgetProvider_4_6 extends BaseAppWidgetProvider {
	private static String logTag = "MyDocWidgetProvider_4_6";
	/**
	 * The extra keys here are written into the intents built by renderWidget and read back in
	 * onReceive, so both sides must use the same strings.
	 */
	private static String myDocIdKey = "MyDocWidgetProvider.myDocId";
	private static String currentPositionKey = "MyDocWidgetProvider.currentPosition";
	/**
	 * pageWidth times pageHeight (50,000) is used in renderWidget only as an area threshold when
	 * loading the page image.
	 */
	public static int pageWidth = 200;
	public static int pageHeight = 250;
	public static int thumbWidth = 128,thumbHeight = 160;
	public static int previewWidth = thumbWidth, previewHeight = thumbHeight;
	private String pageIdKey = "MyDocWidgetProvider.pageId";
	/**
	 * Page numbers are 1-based, so 1 is the fallback whenever no document or page id is known.
	 */
	private int defaultPosition = 1;
	
	@Override
	public void onUpdate(Context context,
	                     AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Each widget id gets a fresh RemoteViews, so no view state carries over between widgets
		// or updates.
		for (int i = 0; i < appWidgetIds.length; i++) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidgetlayout_doc_4_6);
			int currentPosition = defaultPosition;
			String selectDocId = DocumentWidgetSetActivity_4_6.getSavedSection(context, appWidgetId);
			if (!StringUtils.isBlank(selectDocId)) {
				DocumentDao documentBean = DocumentDao.getRecentPageId(selectDocId);
				if (documentBean != null) {
					// The recent page wins; the first page is used only when the recent id is
					// blank, and a blank result keeps position 1.
					String pageId = StringUtils.isBlank(documentBean.getRecentPageId()) ? documentBean
							.getFirstPageId() : documentBean.getRecentPageId();
					if (!StringUtils.isBlank(pageId)){
						currentPosition = PageDao.getPageNo(pageId);
					}
				}
			}
			// The position may still be out of range here; renderWidget clamps it against the
			// section's page count.
			renderWidget(context, appWidgetId, views, currentPosition);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	private void renderWidget(Context context, int appWidgetId,
							  RemoteViews views, int currentPosition) {
		// The saved document id is read again here because onReceive calls this method with only a
		// widget id and a position.
		String selectDocId = DocumentWidgetSetActivity_4_6.getSavedSection(context, appWidgetId);
		Log.d(MyDocWidgetProvider_4_6.logTag, "docId=" + selectDocId);
		NoteIntents.SectionQuery.SectionInfo section = NoteIntents.SectionQuery.getSection(context, selectDocId);
		// A section inside a password folder is handled exactly like a missing one, so its pages
		// are never drawn on the widget.
		if (section !=null && PasswordFolderBean.isPasswordFolder(section.parentId)){
			section = null;
		}
		if (section == null) {
			Intent intent = new Intent();
			intent.setPackage(context.getPackageName());
			intent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			// This intent has no action, so onReceive returns early on it; tapping a page slot of
			// an unset widget does nothing.
			PendingIntent defaultPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			views.setViewVisibility(R.id.doc_widget_menu_4_6, View.INVISIBLE);
			views.setViewVisibility(R.id.doc_id_page_layout, View.INVISIBLE);
			views.setOnClickPendingIntent(R.id.doc_widget_page1_4_6, defaultPendingIntent);
			views.setOnClickPendingIntent(R.id.doc_widget_page2_4_6, defaultPendingIntent);
			views.setOnClickPendingIntent(R.id.doc_widget_page3_4_6, defaultPendingIntent);
			views.setOnClickPendingIntent(R.id.doc_widget_page4_4_6, defaultPendingIntent);
			
			views.setViewVisibility(R.id.doc_widget_warn_4_6, View.VISIBLE);

			
			// Tapping the warning sends the same changedoc broadcast as the change-document button
			// below.
			Intent warnIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.changedoc");
			warnIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			warnIntent.setPackage(context.getPackageName());
			warnIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			// All PendingIntents here share the widget id as request code; their actions differ,
			// so the system keeps them as separate entries.
			PendingIntent warnPendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
					warnIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.doc_widget_warn_4_6, warnPendingIntent);
		}

		if (section != null) {
			views.setViewVisibility(R.id.doc_widget_menu_4_6, View.VISIBLE);
			views.setViewVisibility(R.id.doc_id_page_layout, View.VISIBLE);
			// Turns the widget back from the warning state, since the same layout also serves the
			// unset case.
			views.setViewVisibility(R.id.doc_widget_warn_4_6, View.GONE);
			// 页码限制在 1..pageNum
			if (currentPosition <= 0) {
				currentPosition = 1;
			} else if (currentPosition > section.pageNum) {
				// Example: with 5 pages, position 6 from a next tap becomes 5 and position 0
				// becomes 1; with 0 pages any positive position becomes 0.
				currentPosition = section.pageNum;
			}
			views.setTextViewText(R.id.doc_widget_name_4_6, section.name);
			Log.d(logTag, "pageNum=" + section.pageNum + "currentPosition=" + currentPosition);

			String previewPageId = null;
			// previewPageId stays null when the section has no pages or no image is found, and the
			// play intent then carries a null page id.
			if (section.pageNum > 0) {
				for (int position = currentPosition; position <= section.pageNum; position++) {
					// 预览打开的页id
					if (position == currentPosition) {
						// Only the first pass of the loop, where position equals currentPosition,
						// looks anything up; later passes leave every view unchanged.
						previewPageId = PageDao.getPageId(position, selectDocId);
						if (!StringUtils.isBlank(previewPageId)) {
							// Example: a 1000x1200 image has area 1,200,000, above 50,000, so
							// 600,000 is passed; an image under 50,000 pixels passes 0.
							int sampleSizeTmp0 = pageWidth * pageHeight;

							// Page thumbnails are read from the shared page bitmap folder, named
							// by page id with a .png suffix.
							String pngFilePath = Paths.pageBitmapPath() + "/" + previewPageId
									+ ".png";
							int[] sizes = ImageUtil.readImageSize(pngFilePath);
							int maxSize = sizes[0] * sizes[1];

							Bitmap bitmap = null;

							// A zero area skips loading, which leaves the page slots with their
							// layout defaults and no open action.
							if (maxSize != 0) {
								bitmap = MyHighWidgetProvider.loadCoverBitmap(pngFilePath,
										context,
										sampleSizeTmp0 > maxSize ? 0 : maxSize / 2);
								// A null, recycled or empty bitmap is skipped, so the tile slots
								// keep whatever the layout gives them.
								if (bitmap != null && !bitmap.isRecycled()
										&& bitmap.getWidth() * bitmap.getHeight() != 0) {
									Bitmap emptyMap[] = null;

									// 将页面图切成四块
									emptyMap = new Bitmap[4];

									// The quarters are built clockwise: top-left, top-right,
									// bottom-right, bottom-left. Odd sizes drop the last pixel row
									// or column.
									emptyMap[0] = Bitmap.createBitmap(bitmap, 0, 0,
											bitmap.getWidth() / 2, bitmap.getHeight() / 2);
									emptyMap[1] = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2, 0,
											bitmap.getWidth() / 2, bitmap.getHeight() / 2);
									emptyMap[2] = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2,
											bitmap.getHeight() / 2, bitmap.getWidth() / 2,
											bitmap.getHeight() / 2);
									emptyMap[3] = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2,
											bitmap.getWidth() / 2, bitmap.getHeight() / 2);

									// The quarters are cut before the source is recycled;
									// recycling first would leave nothing to copy from.
									bitmap.recycle();

									// Indexes 3 and 2 are swapped so slots 1 to 4 get the tiles in
									// reading order: top-left, top-right, bottom-left,
									// bottom-right.
									Bitmap img0 = emptyMap[0];
									Bitmap img1 = emptyMap[1];
									Bitmap img2 = emptyMap[3];
									Bitmap img3 = emptyMap[2];

									views.setImageViewBitmap(R.id.doc_widget_page1_4_6, img0);
									views.setImageViewBitmap(R.id.doc_widget_page2_4_6, img1);
									views.setImageViewBitmap(R.id.doc_widget_page3_4_6, img2);
									views.setImageViewBitmap(R.id.doc_widget_page4_4_6, img3);
									// 打开文档
									Intent openDocIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.open1");
									openDocIntent.setPackage(context.getPackageName());
									openDocIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
									// The page id travels with the tap, so onReceive opens this
									// page without looking it up again.
									openDocIntent.putExtra(currentPositionKey, position);
									openDocIntent.putExtra(pageIdKey, previewPageId);

									// FLAG_UPDATE_CURRENT replaces the extras of an existing
									// PendingIntent, so each render's page id replaces the last
									// one for this widget.
									PendingIntent PendingIntent3 = PendingIntent.getBroadcast(context,
											appWidgetId, openDocIntent,
											PendingIntent.FLAG_UPDATE_CURRENT);
									views.setOnClickPendingIntent(R.id.doc_widget_page1_4_6,
											PendingIntent3);
									views.setOnClickPendingIntent(R.id.doc_widget_page2_4_6,
											PendingIntent3);
									views.setOnClickPendingIntent(R.id.doc_widget_page3_4_6,
											PendingIntent3);
									views.setOnClickPendingIntent(R.id.doc_widget_page4_4_6,
											PendingIntent3);
								}
							}
						}
					}
				}
			}
			Intent createNoteIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.create");
			createNoteIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			createNoteIntent.setPackage(context.getPackageName());
			createNoteIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			// The create action needs only the document id; the page position is not passed.
			createNoteIntent.putExtra(myDocIdKey, selectDocId);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
					createNoteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.doc_widget_createpage_4_6,
					pendingIntent);
			// 上一页
			Intent previousIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.previous");
			previousIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			previousIntent.setPackage(context.getPackageName());
			previousIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			// The position baked in here is what onReceive decrements, so every render must
			// rebuild this intent to keep it in step.
			previousIntent.putExtra(currentPositionKey, currentPosition);

			PendingIntent PendingIntent3 = PendingIntent.getBroadcast(context, appWidgetId,
					previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.doc_widget_previous_4_6,
					PendingIntent3);
			// 下一页
			Intent nextIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.next");
			nextIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			nextIntent.setPackage(context.getPackageName());
			// As with previous, onReceive adds one to this stored position and re-renders; the
			// clamp above stops it past the last page.
			nextIntent.putExtra(currentPositionKey, currentPosition);
			nextIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);

			PendingIntent PendingIntent4 = PendingIntent.getBroadcast(context, appWidgetId,
					nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.doc_widget_next_4_6, PendingIntent4);

			Intent recordIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.record");
			recordIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			recordIntent.setPackage(context.getPackageName());
			recordIntent.putExtra(currentPositionKey, currentPosition);
			recordIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			PendingIntent recordPendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
					recordIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.doc_widget_record_4_6, recordPendingIntent);

			// 拍照
			Intent PhotographIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.photograph");
			PhotographIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			PhotographIntent.setPackage(context.getPackageName());
			PhotographIntent.putExtra(currentPositionKey, currentPosition);
			PhotographIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);

			PendingIntent PendingIntent5 = PendingIntent.getBroadcast(context, appWidgetId,
					PhotographIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.doc_widget_photograph_4_6,
					PendingIntent5);
			// 播放

			Intent playIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.play");
			playIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
			playIntent.setPackage(context.getPackageName());
			playIntent.putExtra(myDocIdKey, selectDocId);
			// May be null, as noted above, when no preview page was resolved.
			playIntent.putExtra(pageIdKey, previewPageId);
			PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
					playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.doc_widget_paly_4_6, playPendingIntent);
			// Previous is hidden on page 1 and next on the last page; INVISIBLE keeps their space
			// so the layout does not shift.
			if (currentPosition > 1) {
				views.setViewVisibility(R.id.doc_widget_previous_4_6, View.VISIBLE);
			} else {
				views.setViewVisibility(R.id.doc_widget_previous_4_6, View.INVISIBLE);
			}

			if (section.pageNum > currentPosition) {
				views.setViewVisibility(R.id.doc_widget_next_4_6, View.VISIBLE);
			} else {
				views.setViewVisibility(R.id.doc_widget_next_4_6, View.INVISIBLE);
			}

			// Example: third page of eight shows "3/8"; an empty section shows "0/0".
			String page = currentPosition + "/" + section.pageNum;
			views.setTextViewText(R.id.doc_widget_pagecurrent_4_6, page);
		}

		// Shelf and change-document buttons are wired in both states, so an unset widget can still
		// be pointed at a document.
		Intent openShelfIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.openshelf");
		openShelfIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
		openShelfIntent.setPackage(context.getPackageName());
		PendingIntent openDiaryPendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
				openShelfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.doc_widget_shelf_4_6, openDiaryPendingIntent);

		Intent changeIntent = new Intent("com.dorlanex.handynote.android.widget.doc.4_6.changedoc");
		changeIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
		changeIntent.setPackage(context.getPackageName());
		changeIntent.putExtra("MyDocWidgetProvider.myWidgetId", appWidgetId);
		PendingIntent changePendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
				changeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.doc_widget_changedoc_4_6, changePendingIntent);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(logTag, "Action=" + intent.getAction());
		String action = intent.getAction();
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// These are the ids of this provider's widgets, used to tell its own broadcasts apart from
		// those of other widget classes.
		int[] appWidgetIds = this.getWidgetIds(context);
		/**
		 * 全局广播（无widget列表或无widgetId）总是处理；
		 * 否则只处理属于本类某个widget的广播
		 */
		int widgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", -1);
		// -1 means no widget id extra, which marks a broadcast meant for every widget.
		boolean broadcastProcess = appWidgetIds == null || widgetId == -1;
		if (!broadcastProcess) {
			for (int ap : appWidgetIds) {
				if (ap == widgetId) {
					broadcastProcess = true;
					break;
				}
			}
		}
		if (!broadcastProcess || action == null)// 不属于此类处理, or the action-less page-slot broadcast of a widget without a section
			return;
		// The refresh action is shared with the 4_4 provider; here it re-renders each of this
		// class's widgets from its saved page.
		if (action.equals(MyDocWidgetProvider_4_4.REFRESH_ACTION)) {
			for (int i = 0; i < appWidgetIds.length; i++) {
				RemoteViews views = new RemoteViews(context.getPackageName(),
						R.layout.appwidgetlayout_doc_4_6);
				int currentPosition = defaultPosition;
				String selectDocId = DocumentWidgetSetActivity_4_6.getSavedSection(context,
						appWidgetIds[i]);
				if (!StringUtils.isBlank(selectDocId)) {
					DocumentDao documentBean = DocumentDao.getRecentPageId(selectDocId);
					if (documentBean != null) {
						String pageId = StringUtils.isBlank(documentBean.getRecentPageId()) ? documentBean
								.getFirstPageId() : documentBean.getRecentPageId();
						if (!StringUtils.isBlank(pageId)){
							currentPosition = PageDao.getPageNo(pageId);
						}
					}
				}
				Bundle extras = intent.getExtras();
				String refreshDocId = extras.getString("com.dorlanex.handyNote.android.widget.refresh.docId");
				// A null refresh doc id updates every widget; otherwise only widgets showing that
				// document redraw. Example: refresh for doc A skips a widget set to doc B.
				if (refreshDocId == null || refreshDocId.equals(selectDocId)) {
					renderWidget(context, appWidgetIds[i], views, currentPosition);
					appWidgetManager.updateAppWidget(appWidgetIds[i], views);
				}
			}
		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.previous")) {// 上一页
			int currentPosition = intent.getIntExtra(currentPositionKey, defaultPosition);
			int myWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", defaultPosition);
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidgetlayout_doc_4_6);
			// Example: a tap from page 1 gives 0, which renderWidget clamps back to 1.
			renderWidget(context, myWidgetId, views, --currentPosition);
			appWidgetManager.updateAppWidget(myWidgetId, views);
		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.next")) {// 下一页
			int currentPosition = intent.getIntExtra(currentPositionKey, defaultPosition);
			int myWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", defaultPosition);
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidgetlayout_doc_4_6);
			// Example: a tap on page 5 of 5 gives 6, which renderWidget clamps back to 5.
			renderWidget(context, myWidgetId, views, ++currentPosition);
			appWidgetManager.updateAppWidget(myWidgetId, views);
		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.create")) { // 创建页
			int myWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", defaultPosition);
			Bundle extras = intent.getExtras();
			String docId = extras.getString(myDocIdKey);
			// Opening a new page is left entirely to NoteIntents; the widget is not re-rendered
			// here.
			NoteIntents.openCreatePage(context, docId);
		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.open1")) { // 打开页
			int myWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", defaultPosition);
			int currentPosition = intent.getIntExtra(currentPositionKey, defaultPosition);
			Bundle extras = intent.getExtras();
			String pageId = extras.getString(pageIdKey);
			// The page id comes from the open1 intent built in renderWidget, not from the
			// database.
			NoteIntents.openPageInNewTask(context, pageId);
		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.open2")) {
			int myWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", defaultPosition);
			int currentPosition = intent.getIntExtra(currentPositionKey, defaultPosition);
		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.record")) { // 录音
			int myWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", defaultPosition);
			int currentPosition = intent.getIntExtra(currentPositionKey, defaultPosition);

		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.photograph")) { // 拍照
			int myWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", defaultPosition);
			int currentPosition = intent.getIntExtra(currentPositionKey, defaultPosition);

		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.openshelf")) { // 打开书架
			Intent nextIntent = new Intent();
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a broadcast receiver,
			// which has no activity task of its own.
			nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			NoteIntents.redirectToReader(nextIntent);
			context.startActivity(nextIntent);
		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.changedoc")) { // 选择文档

			int myWidgetId = intent.getIntExtra("MyDocWidgetProvider.myWidgetId", defaultPosition);
			Intent nextIntent = new Intent(context, DocumentWidgetSetActivity_4_6.class);
			nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The widget id is passed under the standard app-widget extra, so the settings
			// activity knows which widget's saved document to change.
			nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, myWidgetId);
			context.startActivity(nextIntent);

		} else if (action.equals("com.dorlanex.handynote.android.widget.doc.4_6.play")) { // 播放
			// Both ids come straight from the play intent; pageId is null when renderWidget found
			// no preview page.
			String docId = intent.getStringExtra(myDocIdKey);
			String pageId = intent.getStringExtra(pageIdKey);
			NoteIntents.openSlideShowWidget(context, docId, pageId);
		}
		// Called last, so system widget broadcasts still reach the base provider after the custom
		// actions above are handled.
		super.onReceive(context, intent);
	}
}

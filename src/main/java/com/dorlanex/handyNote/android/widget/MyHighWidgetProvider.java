/*
 * Drives a home-screen widget that shows three recent documents at a time, with create, open, next
 * and previous buttons. bindDocumentViews fills a RemoteViews from RecentQuery.getRecentSections
 * starting at a given list index and wires each button to a broadcast scoped to this package.
 * onReceive takes those broadcasts and either launches a screen through NoteIntents, or rebuilds
 * the views at a new index with buildViews and pushes them through AppWidgetManager. The visible
 * index is never stored: it travels inside the next and previous intents, so each tap rebuilds
 * from the position encoded when the views were last bound.
 */
package com.dorlanex.handyNote.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.dorlanex.core.config.Paths;

import java.util.List;

import unnamed.ImageUtil;
import unnamed.NoteIntents;
import unnamed.NoteIntents.RecentQuery;
import unnamed.NoteIntents.SectionQuery.SectionInfo;
import unnamed.BitmapConverter;
import unnamed.SimpleBitmapLoader;
import unnamed.R;

public class MyHighWidgetProvider extends BaseAppWidgetProvider {

	// ユーザ定義の値に関する定数を定義します
	public static String docIdExtra = "DocId";

	/**
	 * Extra key for the list index of the first visible slot; next and previous intents carry the
	 * index they were built with, and onReceive adds or subtracts one from it.
	 */
	private static String positionExtra = "MyCurrentPosition";

	/**
	 * Image view of each slot, indexed 0 to 2 in display order; bindDocumentViews fills slot i
	 * with the recent section at currentPosition + i.
	 */
	private static int[] coverViewIds = {
			R.id.widget_firstdoc,
			R.id.widget_seconddoc,
			R.id.widget_thirddoc };
	/**
	 * Name text view of each slot, in the same order as coverViewIds; only the empty-slot clearing
	 * path indexes this array.
	 */
	private static int[] nameViewIds = {
			R.id.widget_firstdoc_name,
			R.id.widget_seconddoc_name,
			R.id.widget_thirddoc_name };
	/**
	 * A 1×1 bitmap set on slots that have no document, replacing whatever image the layout puts
	 * there.
	 */
	public static Bitmap blankBitmap = Bitmap.createBitmap(1, 1,
			Bitmap.Config.ARGB_8888);

	/**
	 * Extra key for the widget id that a tap should rebuild or record in lastWidgetId; it is
	 * separate from the "MyDocWidgetProvider.myWidgetId" extra, which onReceive uses to check that
	 * the widget still exists.
	 */
	private static String widgetIdExtra = "com.dorlanex.handynote.android.widget.widgetid";

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);

		if (intent.getAction() != null) {
			Log.d("WidgetUpdate", "Action=" + intent.getAction());

			// Every intent built by bindDocumentViews carries this extra. The value -1 means it is
			// absent, and then the existence check below is skipped and the action is handled.
			int widgetId = intent.getIntExtra(
					"MyDocWidgetProvider.myWidgetId", -1);
			// 指定されたウィジェットが既に存在しない場合は何もしない
			boolean isGone = false;
			// getWidgetIds comes from BaseAppWidgetProvider, and a null result also skips the
			// check. Example: ids {12, 15} and widgetId 14 set isGone, so a tap bound to a removed
			// widget neither opens nor rebuilds anything.
			int[] ids = getWidgetIds(context);
			if (ids != null && widgetId != -1) {
				isGone = true;
				for (int id : ids) {
					if (id == widgetId) {
						isGone = false;
						break;
					}
				}
			}
			if (isGone) {
				return;
			}
			// The open, open1, open2 and open3 branches each return after launching; create, next,
			// previous and refresh form an else-if chain.
			if (intent.getAction().equals(
					"com.dorlanex.handynote.android.widget.open")) {
				lastWidgetId = intent.getIntExtra(MyHighWidgetProvider.widgetIdExtra,
						0);
				Log.d("MyHighWidgetProvider", "open=" + lastWidgetId);
				Intent intent1 = new Intent();
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				NoteIntents.openReaderWidget(context);
				return;
			}
			if (intent.getAction().equals(
				"com.dorlanex.handynote.android.widget.open1")) {
				lastWidgetId = intent.getIntExtra(MyHighWidgetProvider.widgetIdExtra,
						0);
				Log.d("MyHighWidgetProvider", "open1=" + lastWidgetId);
			
				// The docId extra is the sectionId bound to the tapped slot; open1, open2 and
				// open3 differ only in which slot's intent sent them.
				NoteIntents.openDocumentWidget(context,
						intent.getExtras().getString(docIdExtra));
				return;

			}
			if (intent.getAction().equals(
				"com.dorlanex.handynote.android.widget.open2")) {
				lastWidgetId = intent.getIntExtra(MyHighWidgetProvider.widgetIdExtra,
						0);
				Log.d("MyHighWidgetProvider", "open2=" + lastWidgetId);
				NoteIntents.openDocumentWidget(context,
						intent.getExtras().getString(docIdExtra));
				return;

			}

			if (intent.getAction().equals(
				"com.dorlanex.handynote.android.widget.open3")) {
				lastWidgetId = intent.getIntExtra(MyHighWidgetProvider.widgetIdExtra,
						0);
				Log.d("MyHighWidgetProvider", "open3=" + lastWidgetId);
				NoteIntents.openDocumentWidget(context,
						intent.getExtras().getString(docIdExtra));
				return;
			}
			if (intent.getAction().equals(
				"com.dorlanex.handynote.android.widget.create")) {
				lastWidgetId = intent.getIntExtra(MyHighWidgetProvider.widgetIdExtra,
						0);
				Log.d("MyHighWidgetProvider", "create=" + lastWidgetId);
				NoteIntents.openCreateDocumentWidget(context);

			} else if (intent.getAction().equals(
					"com.dorlanex.handynote.android.widget.next")) {
				// Next shifts the window by one item, not by a page. A tap on views bound at
				// position 0 rebuilds at position 1, so with five documents the slots go from
				// items 0–2 to items 1–3.
				lastWidgetId = intent.getIntExtra(MyHighWidgetProvider.widgetIdExtra,
						0);
				// 次または前へ移動するときの現在の位置を取得します
				int currentPosition = intent.getIntExtra(positionExtra, 0) + 1;
				Log.d("MyHighWidgetProvider", "nextwidgetId=" + lastWidgetId);


				// 現在のウィジェットの位置を取得し、それを更新して新しい RemoteViews オブジェクトを作成します

				RemoteViews remoteViews = null;
				// buildViews returns null when no widget of this provider is placed; otherwise it
				// rebuilds only this widget id.
				remoteViews = this.buildViews(context, lastWidgetId, currentPosition);

				// ウィジェットに新しい RemoteViews オブジェクトを適用します

				appWidgetManager.updateAppWidget(lastWidgetId, remoteViews);
			}

			else if (intent.getAction().equals(
					"com.dorlanex.handynote.android.widget.previous")) {
				lastWidgetId = intent.getIntExtra(MyHighWidgetProvider.widgetIdExtra,
						0);
				Log.d("MyHighWidgetProvider", "previouswidgetId=" + lastWidgetId);

				// 次または前へ移動するときの現在の位置を取得します
				int currentPosition = intent.getIntExtra(positionExtra, 0) - 1;
				// A missing position extra defaults to 0, and the clamp turns the resulting -1
				// back into 0.
				if (currentPosition < 0) {
					currentPosition = 0;
				}
				// 現在のウィジェットの位置を取得し、それを更新して新しい RemoteViews オブジェクトを作成します

				RemoteViews remoteViews = null;
				remoteViews = this.buildViews(context, lastWidgetId, currentPosition);

				// ウィジェットに新しい RemoteViews オブジェクトを適用します

				appWidgetManager.updateAppWidget(lastWidgetId, remoteViews);

			}

			else if (intent.getAction().equals(
				"com.dorlanex.handynote.android.widget.refresh")) {
				Log.d("MyHighWidgetProvider", "widgetId=" + lastWidgetId);
				RemoteViews remoteViews = null;
				ComponentName thisWidget = null;
				AppWidgetManager manager = null;
				int[] ids2;
				thisWidget = new ComponentName(context,
						MyHighWidgetProvider.class);
				manager = AppWidgetManager.getInstance(context);
				// Refresh ignores any widget id in the intent and rebuilds every placed instance
				// of this provider at position 0, which resets paging on all of them.
				ids2 = manager.getAppWidgetIds(thisWidget);
				for (int k = 0; k < ids2.length; k++) {

					Log.d("MyHighWidgetProvider", "wIds" + k + "=" + ids2[k]);

					// Clears the shared bitmap cache on each pass when WidgetUpdate has created
					// it; sharedCache is null until then, hence the null checks.
					if (MyHighWidgetProvider.sharedCache != null && MyHighWidgetProvider.sharedCache.cache != null) {
						MyHighWidgetProvider.sharedCache.cache.clear();
					}
					System.gc();
					System.gc();
					remoteViews = this.buildViews(context, ids2[k], 0);
					manager.updateAppWidget(ids2[k], remoteViews);

				}

			}
		}

	}

	/**
	 * Returns null when the manager reports no placed widgets for this provider. Otherwise it
	 * returns a fresh RemoteViews of the high layout bound at currentPosition. Because it starts
	 * from the layout, anything bindDocumentViews leaves unset shows the layout's own content.
	 */
	private static RemoteViews buildViews(Context context, int widgetId,
			int currentPosition) {
		RemoteViews updateViews = null;
		ComponentName thisWidget = null;
		AppWidgetManager manager = null;
		int[] ids = null;

		thisWidget = new ComponentName(context, MyHighWidgetProvider.class);
		manager = AppWidgetManager.getInstance(context);
		ids = manager.getAppWidgetIds(thisWidget);
		if (ids != null && ids.length != 0) {
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.appwidgetlayouthigh);
			MyHighWidgetProvider.bindDocumentViews(context,
					remoteViews, widgetId, currentPosition);
			updateViews = remoteViews;

		}
		return updateViews;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		System.gc();
		System.gc();
		// Each requested widget is rebuilt from position 0, so a system update discards any paging
		// done with next and previous.
		for (int i = 0; i < appWidgetIds.length; i++) {

			Log.d(
					"MyHighWidgetProvider",
					"appWidgetId="
							+ ((appWidgetIds != null) ? appWidgetIds[i] : -1));
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.appwidgetlayouthigh);
			MyHighWidgetProvider.bindDocumentViews(context, remoteViews,
					appWidgetIds[i], 0);

			appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);

		}

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * A null bitmap from loadCoverBitmap, which includes load failures, falls back to the default
	 * grid cover drawable. Page covers get ImageUtil.applyOuterBlur with argument 4 before being
	 * set.
	 */
	private static void setCoverImage(String path, RemoteViews views,
			int viewId, Context context) {
		Bitmap coverBitmap = loadCoverBitmap(path, context, 10000);
		if (coverBitmap != null) {
			if (Paths.isPageCover(path)) {
				coverBitmap = ImageUtil.applyOuterBlur(coverBitmap, 4);
			}
			views.setImageViewBitmap(viewId, coverBitmap);
		} else {
			views.setImageViewResource(viewId,
					R.drawable.default_doc_grid_cover);
		}
	}

	/**
	 * Returns null instead of throwing when BitmapConverter fails, after printing the stack trace;
	 * callers treat null as no cover.
	 */
	public static Bitmap loadCoverBitmap(String path, Context context,
			int maxDimensionPixels) {
		Bitmap coverBitmap = null;
		try {
			coverBitmap = BitmapConverter.loadBitmapWithOptions(context, path,
					maxDimensionPixels, true, true, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return coverBitmap;
	}

	/**
	 * Created by the WidgetUpdate constructor and cleared on each refresh broadcast; it stays null
	 * while no WidgetUpdate has been constructed in this process.
	 */
	public static SimpleBitmapLoader sharedCache;
	/**
	 * Each branch that uses this sets it from widgetIdExtra first, with 0 as the value when the
	 * extra is absent.
	 */
	private int lastWidgetId;

	/**
	 * Fills the views of one widget: the create and open buttons, up to three document slots
	 * starting at list index currentPosition, and the next and previous buttons. It does nothing
	 * when context or views is null, and it leaves the slots untouched when the recent list is
	 * null.
	 */
	private static void bindDocumentViews(Context context,
			RemoteViews views, int widgetId, int currentPosition) {
		if (context == null || views == null)
			return;

		Intent createBtnIntent = new Intent(
				"com.dorlanex.handynote.android.widget.create");
		createBtnIntent.setPackage(context.getPackageName());

		createBtnIntent.putExtra("MyDocWidgetProvider.myWidgetId", widgetId);
		// Create and open use request code 0, while slot and paging intents use widgetId.
		// PendingIntents are matched on action and request code, not on extras, so
		// FLAG_UPDATE_CURRENT overwrites the extras of an existing match.
		PendingIntent createIntent = PendingIntent.getBroadcast(context, 0,
				createBtnIntent,

				PendingIntent.FLAG_UPDATE_CURRENT);

		views.setOnClickPendingIntent(R.id.create, createIntent);

		Intent openBtnIntent = new Intent(
				"com.dorlanex.handynote.android.widget.open");
		openBtnIntent.setPackage(context.getPackageName());

		openBtnIntent.putExtra("MyDocWidgetProvider.myWidgetId", widgetId);
		PendingIntent openIntent = PendingIntent.getBroadcast(context, 0,
				openBtnIntent,

				PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.open, openIntent);

		List<SectionInfo> recentSections = RecentQuery
				.getRecentSections(context);

		if (recentSections != null) {
			int size = recentSections.size(); // 取得したセクションの数
			if (size >= 0) {
				// A negative position is treated as 0. The loop below visits every index from
				// currentPosition to the end of the list, but only indices currentPosition to
				// currentPosition + 2 fill a slot; later ones match no branch.
				if (currentPosition < 0) {
					currentPosition = 0;
				}
				// ここでDoc一覧表示（変数名はSectionInfoだが内容変わらず）
				for (int i = currentPosition; i < recentSections.size(); i++) {

					SectionInfo sectionInfo = recentSections.get(i);
					if (sectionInfo != null) {
						// Example: at position 2, item 2 goes to slot 0 with action open1, item 3
						// to slot 1 with open2, and item 4 to slot 2 with open3.
						if (i == currentPosition) {
							if (sectionInfo.getPreferredCoverPath() != null) {
								setCoverImage(
										sectionInfo.getPreferredCoverPath(),
										views, coverViewIds[0], context);
							}
							views.setTextViewText(
									R.id.widget_firstdoc_name,
									sectionInfo.name);

							Intent openBtnIntent1 = new Intent(
									"com.dorlanex.handynote.android.widget.open1");
							openBtnIntent1
									.putExtra(
											"MyDocWidgetProvider.myWidgetId",
											widgetId);
							openBtnIntent1.setPackage(context.getPackageName());
							openBtnIntent1.putExtra(widgetIdExtra, widgetId);

							openBtnIntent1.putExtra(docIdExtra,
									sectionInfo.sectionId);
							// Request code widgetId keeps this widget's PendingIntents apart from
							// those of other widgets; within one widget, the open1, open2, open3,
							// next and previous actions tell them apart.
							PendingIntent openIntent1 = PendingIntent
									.getBroadcast(context, widgetId,
											openBtnIntent1,
											PendingIntent.FLAG_UPDATE_CURRENT);

							views.setOnClickPendingIntent(coverViewIds[0],
									openIntent1);

						} else if (i == currentPosition + 1) {
							if (sectionInfo.getPreferredCoverPath() != null) {
								// Unlike slot 0, a failure while setting the cover here is
								// swallowed, which leaves the layout's image in this slot.
								try {
									setCoverImage(
											sectionInfo.getPreferredCoverPath(),
											views, coverViewIds[1], context);
								} catch (Exception e) {

								}
							}

							views.setTextViewText(
									R.id.widget_seconddoc_name,
									sectionInfo.name);

							Intent openBtnIntent2 = new Intent(
									"com.dorlanex.handynote.android.widget.open2");
							openBtnIntent2
									.putExtra(
											"MyDocWidgetProvider.myWidgetId",
											widgetId);
							openBtnIntent2.setPackage(context.getPackageName());

							openBtnIntent2.putExtra(docIdExtra,
									sectionInfo.sectionId);

							Log.d("MyHighWidgetProvider",
									"AppWidgetId"
											+ String.valueOf(widgetId));
							openBtnIntent2.putExtra(widgetIdExtra, widgetId);
							PendingIntent openIntent2 = PendingIntent
									.getBroadcast(context, widgetId,
											openBtnIntent2,
											PendingIntent.FLAG_UPDATE_CURRENT);
							views.setOnClickPendingIntent(coverViewIds[1],
									openIntent2);
						} else if (i == currentPosition + 2) {
							if (sectionInfo.getPreferredCoverPath() != null) {
								try {
									setCoverImage(
											sectionInfo.getPreferredCoverPath(),
											views, coverViewIds[2], context);
								} catch (Exception e) {

								}
							}

							views.setTextViewText(
									R.id.widget_thirddoc_name,
									sectionInfo.name);

							Intent openBtnIntent3 = new Intent(
									"com.dorlanex.handynote.android.widget.open3");
							openBtnIntent3
									.putExtra(
											"MyDocWidgetProvider.myWidgetId",
											widgetId);
							openBtnIntent3.setPackage(context.getPackageName());

							openBtnIntent3.putExtra(widgetIdExtra, widgetId);

							openBtnIntent3.putExtra(docIdExtra,
									sectionInfo.sectionId);
							PendingIntent openIntent3 = PendingIntent
									.getBroadcast(context, (widgetId),
											openBtnIntent3,
											PendingIntent.FLAG_UPDATE_CURRENT);
							views.setOnClickPendingIntent(coverViewIds[2],
									openIntent3);
						}
					}
				}

				// Example: with size 5 at position 0, 5 > 3 shows next carrying position 0, so a
				// tap rebuilds at 1. At position 2, 5 <= 5 hides next, and previous is shown
				// carrying 2. Lists shorter than three never page.
				if (size >= 3) {
					// 次へボタン＆前へボタン
					if (size <= currentPosition + 3) {

						views.setViewVisibility(R.id.appwidget_next,
								View.INVISIBLE);
					} else if (size > currentPosition + 3) {
						views.setViewVisibility(R.id.appwidget_next,
								View.VISIBLE);

						Intent playBtnIntent = new Intent(
								"com.dorlanex.handynote.android.widget.next");
						playBtnIntent.putExtra(
								"MyDocWidgetProvider.myWidgetId", widgetId);
						playBtnIntent.setPackage(context.getPackageName());
						playBtnIntent.putExtra(positionExtra, currentPosition);
						playBtnIntent.putExtra(widgetIdExtra, widgetId);
						PendingIntent playIntent = PendingIntent.getBroadcast(
								context, (widgetId), playBtnIntent,

								PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(
								R.id.appwidget_next, playIntent);
					}

					if (currentPosition > 0) {
						views.setViewVisibility(
								R.id.appwidget_previous, View.VISIBLE);

						Intent nextBtnIntent = new Intent(
								"com.dorlanex.handynote.android.widget.previous");
						nextBtnIntent.putExtra(
								"MyDocWidgetProvider.myWidgetId", widgetId);
						nextBtnIntent.setPackage(context.getPackageName());
						nextBtnIntent.putExtra(positionExtra, currentPosition);
						nextBtnIntent.putExtra(widgetIdExtra, widgetId);
						PendingIntent nextIntent = PendingIntent.getBroadcast(
								context, (widgetId), nextBtnIntent,

								PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(
								R.id.appwidget_previous, nextIntent);

					} else if (currentPosition <= 0) {
						views.setViewVisibility(
								R.id.appwidget_previous, View.INVISIBLE);
					}
				} else {
					// Clears the slots from size up to 2: a blank bitmap, an empty name, and a
					// click intent without an action, which onReceive ignores through its
					// null-action check. Example: size 1 clears slots 1 and 2. Both paging buttons
					// are hidden, since everything fits.
					for (int i = size; i < 3; i++) {
						views.setImageViewBitmap(coverViewIds[i], blankBitmap);

						views.setTextViewText(nameViewIds[i], "");
						Intent intent = new Intent();
						intent.putExtra("MyDocWidgetProvider.myWidgetId",
								widgetId);
						intent.setPackage(context.getPackageName());
						PendingIntent openPIntent = PendingIntent
								.getBroadcast(context, (widgetId), intent,
										PendingIntent.FLAG_UPDATE_CURRENT);

						views.setOnClickPendingIntent(coverViewIds[i],
								openPIntent);

					}
					views.setViewVisibility(R.id.appwidget_next,
							View.INVISIBLE);
					views.setViewVisibility(R.id.appwidget_previous,
							View.INVISIBLE);
				}
			}
		}
	}
}

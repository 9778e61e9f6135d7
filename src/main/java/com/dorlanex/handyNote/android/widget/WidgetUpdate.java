/*
 * Android service that, while it runs, registers a receiver for all eight widget actions on a
 * background thread, and creates the bitmap cache that MyHighWidgetProvider clears on refresh. Its
 * static helpers let other code ask widgets to redraw by broadcasting a refresh action, either at
 * once from a new thread or after one second through a Timer. The document variants send
 * MyDocWidgetProvider_4_4.REFRESH_ACTION with the document id.
 */
package com.dorlanex.handyNote.android.widget;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.SimpleBitmapLoader;

@SuppressLint("NewApi")
public class WidgetUpdate extends Service {

	/**
	 * Creates MyHighWidgetProvider.sharedCache only when it is still null, so later instances keep
	 * the existing cache.
	 */
	public WidgetUpdate() {
		if (MyHighWidgetProvider.sharedCache == null) {
			MyHighWidgetProvider.sharedCache = new SimpleBitmapLoader(this);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it only runs when started.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startid) {

	}

	private BroadcastReceiver refreshReceiver;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Registration runs on a new thread and any exception is swallowed, so a failed
		// registration leaves refreshReceiver null and onDestroy skips unregistering.
		new Thread(new Runnable() {
			public void run() {

				try {

					// リフレッシュウィジェット操作用
					// AppWidgetの操作（以下の全ての項目）の設定は
					// 最初にBroadcastReceiverのオブジェクトを生成し
					// そのReceiverをデバイスに登録する。

					refreshReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {

						}

					};
					// The receiver's body is empty; this filter keeps it registered for the open,
					// create, paging and refresh actions while the service lives.
					IntentFilter filter = new IntentFilter();

					filter.addAction("com.dorlanex.handynote.android.widget.open");

					filter.addAction("com.dorlanex.handynote.android.widget.open1");
					filter.addAction("com.dorlanex.handynote.android.widget.open2");
					filter.addAction("com.dorlanex.handynote.android.widget.open3");
					filter.addAction("com.dorlanex.handynote.android.widget.create");

					filter.addAction("com.dorlanex.handynote.android.widget.next");
					filter.addAction("com.dorlanex.handynote.android.widget.previous");

					filter.addAction("com.dorlanex.handynote.android.widget.refresh");

					registerReceiver(refreshReceiver, filter);

				} catch (Exception e) {

				}
			}

		}).start();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (refreshReceiver != null)
			unregisterReceiver(refreshReceiver);
	}

	/**
	 * 別スレッドでウィジェットに非同期更新リクエストを送信
	 * 
	 * @param context
	 */
	public static void refreshAsync(final Context context) {
		// The intent names no package or component, so any receiver registered for the refresh
		// action gets it; MyHighWidgetProvider handles it in its refresh branch, rebuilding every
		// placed widget at position 0.
		new Thread(new Runnable() {
			public void run() {

				if (context != null) {
					Intent intent = new Intent();
					intent.setAction("com.dorlanex.handynote.android.widget.refresh");
					context.sendBroadcast(intent);
				}
			}
		}).start();
	}

	public static void scheduleRefresh(final Context context) {
		if (context != null) {
			// Each call creates its own Timer that fires once after 1000 ms, so several calls
			// within that second each send their own broadcast.
			Timer timer = new Timer();

			TimerTask timertask = new TimerTask() {

				@Override
				public void run() {
					if (context != null) {
						Intent intent = new Intent();
						intent.setAction("com.dorlanex.handynote.android.widget.refresh");
						context.sendBroadcast(intent);
					}
				}
			};
			timer.schedule(timertask, 1000);
		}
	}

	public static void refreshDocumentAsync(final Context context,
			final String docId) {
		new Thread(new Runnable() {
			public void run() {

				if (context != null) {
					Intent intent = new Intent();
					intent.setAction(MyDocWidgetProvider_4_4.REFRESH_ACTION);
					// The docId travels under its own extra key, which the receiver of
					// REFRESH_ACTION reads.
					intent.putExtra(
							"com.dorlanex.handyNote.android.widget.refresh.docId", docId);
					context.sendBroadcast(intent);
				}
			}
		}).start();
	}

	public static void scheduleDocumentRefresh(final Context context,
			final String docId) {
		if (context != null) {
			Timer timer = new Timer();

			TimerTask timertask = new TimerTask() {

				@Override
				public void run() {
					if (context != null) {
						Intent intent = new Intent();
						intent.setAction(MyDocWidgetProvider_4_4.REFRESH_ACTION);
						intent.putExtra(
								"com.dorlanex.handyNote.android.widget.refresh.docId",
								docId);
						context.sendBroadcast(intent);
					}
				}
			};
			timer.schedule(timertask, 1000);
		}
	}
}

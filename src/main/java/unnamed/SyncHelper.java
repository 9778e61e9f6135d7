/*
 * Static helpers that connect sync state to the screens: posting a notification that opens a
 * document, pulling a sync ID out of a file name, and telling the foreground activity (when it is
 * a PathRegistry) to reload or re-fetch a document it has open. DownloadTask shows a
 * non-cancelable dialog, then polls SyncManager2 on a background thread until the document is no
 * longer active, and then finishes the calling activity and reopens the document. startSync checks
 * the app's sync flags and network readiness before it looks the document up off the main thread.
 * The last four methods forward pause, resume, refresh and stop to the settings sync screen while
 * it is alive.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.dorlanex.handyNote.defaultSetting.SettingSyncActivty;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;

public final class SyncHelper {

	/**
	 * Shared source of notification IDs and PendingIntent request codes; it is reset to 0 once it
	 * exceeds 100000, so issued IDs run from 0 to 100000 and then start again.
	 */
	private static int										notificationCounter	= 0;

	// 显示笔记同步通知
	public static void showNotification(Context context, String sectionId, String message) {
		// Build.VERSION.SDK is the API level as a string, and below 9 nothing is posted; if it
		// cannot be parsed, the trace is printed and the method carries on.
		try {
			if (Integer.valueOf(Build.VERSION.SDK) < 9) {
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		// The sync-notify setting can switch notifications off; this check is skipped when the
		// application instance is null.
		if (HandyNoteAndroidApplication.getInstance() != null && !HandyNoteAndroidApplication.getInstance().syncNotify.isEnabled()) {
			return;
		}
		
		if (sectionId == null || message == null || context == null) {
			return;
		}

		// Only a document that is found by ID and is not a folder (getIsFolder() == 1) gets a
		// notification.
		DocumentDao doc = DocumentDao.getById(sectionId);
		if (doc == null || doc.getIsFolder() == 1) {
			return;
		}

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (notificationCounter > 100000) {
			notificationCounter = 0;
		}

		// One value serves as both the notification ID and the request code, so each notification
		// gets its own PendingIntent and FLAG_UPDATE_CURRENT does not overwrite the docId extra of
		// an earlier one.
		int requstId = notificationCounter++;

		// FLAG_ACTIVITY_NEW_TASK lets the intent start an activity when context is not an
		// Activity.
		Intent notifyIntent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The target document screen depends on which package variant is running; DownloadTask
		// makes the same choice.
		if (HandyNoteAndroidApplication.getInstance().isMemoPackage()) {
			notifyIntent.setComponent(ActivityComponents.MEMO_DOC_COMPONENT);
		} else {
			notifyIntent.setComponent(ActivityComponents.DOC_COMPONENT);
		}
		notifyIntent.putExtra("docId", doc.sectionId);
		PendingIntent contentIntent = PendingIntent.getActivity(context, requstId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notifications.Builder builder = new Notifications.Builder(context);
		builder.contentTitle = doc.getName();
		builder.contentText = message;
		builder.setSmallIcon(R.drawable.alarm);
		builder.contentIntent = contentIntent;
		builder.setWhen(System.currentTimeMillis());
		builder.priority = 0;
		Notification notification = null;
		// If build throws, the trace is printed and nothing is posted.
		try {
			notification = builder.build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (notification != null) {
			// Sound and lights are always added, and vibration only when the VIBRATE permission is
			// held.
			notification.defaults = (notification.defaults | Notification.DEFAULT_SOUND);
			if (PermissionUtil.hasPermission(context, "android.permission.VIBRATE")) {
				notification.defaults = (notification.defaults | Notification.DEFAULT_VIBRATE);
			}
			notification.defaults = (notification.defaults | Notification.DEFAULT_LIGHTS);
			// Auto-cancel removes the notification once the user taps it.
			notification.flags = (notification.flags | Notification.FLAG_AUTO_CANCEL);
			// requstId为通知的id号,标识唯一的通知
			manager.notify(requstId, notification);
		}
	}

	/**
	 * Case-insensitive substring test, so "Note (Conflicted Copy)" returns true; such names never
	 * count as sync IDs below.
	 */
	public static boolean isConflictedCopy(String name) {
		return name != null && name.toLowerCase().indexOf("conflicted copy") != -1;
	}

	/**
	 * Requires at least 36 characters, which leaves room for an extension or marker after the ID;
	 * it is the gate for stripExtension and extractSyncId.
	 */
	private static boolean hasSyncIdLength(String name) {
		return name != null && !isConflictedCopy(name) && name.length() >= 36;
	}

	/**
	 * Exactly 36 characters and not a conflicted copy; the characters themselves are not checked.
	 */
	public static boolean isSyncId(String name) {
		return name != null && !isConflictedCopy(name) && name.length() == 36;
	}

	public static String identity(String name) {
		return name;

	}

	/**
	 * Marker that may sit in a file name in front of the sync ID; its length is the offset from
	 * the marker's start to the ID's first character.
	 */
	private static final String	SYNCETID	= "_AppBody_Sync_Id_";
	private static final int	SYNCETID_INDEX_OFFSET = SYNCETID.length();

	/**
	 * Returns the name up to its last dot, or null when the name is under 36 characters or a
	 * conflicted copy; a 40-character name ending in ".txt" yields its first 36 characters.
	 */
	public static String stripExtension(String name) {
		if (name == null || !SyncHelper.hasSyncIdLength(name)) {
			return null;
		}

		int idx = name.lastIndexOf(".");
		return name.substring(0, (idx == -1 ? name.length() : idx));
	}

	/**
	 * With the marker present, the ID runs from just after its first occurrence to the last dot or
	 * the end; without it, the ID is the name up to the last dot. The 36-character minimum applies
	 * to the whole name, not to the returned ID.
	 */
	public static String extractSyncId(String name) {
		if (name == null || !SyncHelper.hasSyncIdLength(name)) {
			return null;
		}

		int idx = name.lastIndexOf(".");
		int idx2 = name.indexOf(SYNCETID);
		String syncId = null;
		if (idx2 != -1) {
			if (idx == -1) {
				idx = name.length();
				syncId = name.substring(idx2 + SYNCETID_INDEX_OFFSET, idx);
			} else {
				syncId = name.substring(idx2 + SYNCETID_INDEX_OFFSET, idx);
			}
		} else {
			syncId = name.substring(0, (idx == -1 ? name.length() : idx));
		}

		return syncId;
	}
	/**
	 * True only while the name is in SyncManager2's active set and its entry is not yet marked
	 * uploaded.
	 */
	public static boolean isUploadPending(String name) {
		return SyncManager2.getInstance().isActivePending(name);
	}

	/**
	 * Acts only when the foreground activity is a PathRegistry with this document open, and then
	 * calls create(name) on it.
	 */
	public static final void updateOpenDoc(String name) {
		Activity activity = ActivityTracker.getCurrentActivity();
		if (activity != null) {
			if (activity instanceof PathRegistry) {
				PathRegistry editor = (PathRegistry) activity;
				if (editor.isDocumentOpen(name)) {
					editor.create(name);
					return;
				}
			}
		}
	}

	/**
	 * Same guard as updateOpenDoc, but calls downloadDocument(name); SyncManager2.addActive picks
	 * between the two by the entry's uploaded flag.
	 */
	public static final void removeOpenDoc(String name) {
		Activity activity = ActivityTracker.getCurrentActivity();
		if (activity != null) {
			if (activity instanceof PathRegistry) {
				PathRegistry editor = (PathRegistry) activity;
				if (editor.isDocumentOpen(name)) {
					editor.downloadDocument(name);
					return;
				}
			}
		}
	}

	/**
	 * False when no activity is tracked or it is not a PathRegistry; SyncManager2 uses this to
	 * keep open documents out of the pending queue.
	 */
	public static final boolean isOpenInActivity(String name) {
		Activity activity = ActivityTracker.getCurrentActivity();
		if (activity != null) {
			if (activity instanceof PathRegistry) {
				PathRegistry editor = (PathRegistry) activity;
				return editor.isDocumentOpen(name);
			}
		}
		
		return false;
	}

	/*
	 * 显示老版本提示
	 */
	public static void showOldVersionDialog(final Activity context) {
		// Back cannot close the dialog: continue only dismisses it, while quit also finishes the
		// activity.
		if (context != null) {
			final ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(context.getResources().getString(R.string.old_version));
			progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.bnt_continue), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.bnt_quit), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (context != null) {
						context.finish();
					}
				}
			});
			progressDialog.show();
		}
	}

	// 在后台线程中启动文档同步（需要网络可用）
	public static void startSync(final Context mContext, final String docId, final boolean isForce) {
		// Nothing runs unless sync is active and the onlyCheckNotExistDoc setting is enabled.
		if (!HandyNoteAndroidApplication.getInstance().isSyncActive() || !HandyNoteAndroidApplication.getInstance().onlyCheckNotExistDoc.isEnabled()) {
			return;
		}

		// Called for its side effect of creating the SectionRegistry instance before isNetworkReady.
		SectionRegistry.getInstance(mContext);
		// The database lookup runs on a new thread so the calling thread is not held up.
		if (SectionRegistry.isNetworkReady(mContext)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					DocumentDao doc = DocumentDao.getById(docId);
					// The service starts only when isForce is set and asBytes(doc.size) equals
					// SectionRegistry.MAX_FILE_SIZE; a missing document or a null size does
					// nothing.
					if (doc != null && doc.size != null && SectionRegistry.asBytes(doc.size) == SectionRegistry.MAX_FILE_SIZE) {
						if(isForce) {
							mContext.startService(new Intent(mContext, SyncetService2.class));
						}
					}
				}
			}).start();
		}
	}

	/**
	 * The execute parameters are ignored, and the result passed to onPostExecute is always a
	 * Boolean.
	 */
	public static final class DownloadTask extends AsyncTask<Object, Void, Object> {
		Activity			activity			= null;
		String				docId				= null;

		public DownloadTask(Activity activity, String docId) {
			this.activity = activity;
			this.docId = docId;
		}
		
		@Override
		protected void onPreExecute() {
			if(activity != null) {
				String newVerTip = "";
				// When DocumentDao.isNewer is true for this document, the old-version notice is
				// appended on its own line.
				if(DocumentDao.isNewer(docId)) {
					newVerTip = "\n" + activity.getString(R.string.old_version);
				}
				progressDialog = new ProgressDialog(activity);
				progressDialog.setCancelable(false);
				progressDialog.setTitle(activity.getResources().getString(R.string.setting_sync_downloading));
				progressDialog.setMessage(activity.getResources().getString(R.string.setting_sync_downloadExplain) + newVerTip);
				// Quit finishes the activity and cancels the task with interruption; once the task
				// is cancelled, AsyncTask skips onPostExecute, so the document is not reopened.
				progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.bnt_quit), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (activity != null) {
							activity.finish();
						}
						
						DownloadTask.this.cancel(true);
					}
				});

				progressDialog.show();
			}
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			Boolean isSucceed = false;
			// Without an activity there is nothing to finish or reopen, so false is returned at
			// once.
			if (activity == null) {
				return isSucceed;
			}
			
			// 等待该文档的同步结束
			Boolean isActive = false;
			// Loops with no pause and ends only when SyncManager2 drops docId from its active set,
			// for example through cancelActive or closeActive.
			do {
				isActive = SyncManager2.getInstance().isActive(docId);
			} while (isActive);
			
			isSucceed = true;
			return isSucceed;
		}

		private ProgressDialog	progressDialog	= null;
		
		@Override
		protected void onPostExecute(Object result) {
			try {
				// The window may already be gone when the activity has finished, so the dismiss is
				// guarded and any exception is ignored.
				if(progressDialog != null && progressDialog.isShowing() && progressDialog.getWindow() != null) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
			}


			Boolean isSucceed = (Boolean) result;
			if (isSucceed) {
				try {
					// The current activity is finished first, and then the document screen is
					// started with the open-doc action and the docId extra; each step swallows its
					// own exception.
					activity.finish();
				} catch (Exception ex) {
				}
				try {
					Intent intent = new Intent();
					if (HandyNoteAndroidApplication.getInstance().isMemoPackage()) {
						intent.setComponent(ActivityComponents.MEMO_DOC_COMPONENT);
					} else {
						intent.setComponent(ActivityComponents.DOC_COMPONENT);
					}
					intent.setAction("com.dorlanex.action.page.opendoc");
					intent.putExtra("docId", docId);
					activity.startActivity(intent);
				} catch (Exception ex) {
				}
			}
		}
	}
	
	/**
	 * These four forward to the settings sync screen only while its static instance exists and is
	 * not finishing; otherwise they do nothing.
	 */
	public static final void pauseSettingSync() {
		if(SettingSyncActivty.instance != null && !SettingSyncActivty.instance.isFinishing()){
			SettingSyncActivty.instance.pauseSync();
		}
	}
	
	public static final void resumeSettingSync() {
		if(SettingSyncActivty.instance != null && !SettingSyncActivty.instance.isFinishing()){
			SettingSyncActivty.instance.resumeSync();
		}
	}
	
	public static final void refreshSettingSync() {
		if(SettingSyncActivty.instance != null && !SettingSyncActivty.instance.isFinishing()){
			SettingSyncActivty.instance.refreshSync();
		}
	}
	
	public static final void stopSettingSync() {
		if(SettingSyncActivty.instance != null && !SettingSyncActivty.instance.isFinishing()){
			SettingSyncActivty.instance.stopSync();
		}
	}
}

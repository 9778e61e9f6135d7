/*
 * Connects the Dropbox Sync file system to document syncing. startSync attaches a path listener on
 * the document folder and a status listener, then lists that folder on a new thread. syncPath
 * hands each child to SyncFileProcessor.process, but only while the network is ready and the
 * registry is neither shutting down nor scanning. The path listener reruns syncPath on a changed
 * path while a metadata sync is in progress. stopSync and removeListenerAsync detach listeners and
 * clear lastSyncTime; the private timer field is only ever cancelled and cleared.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dorlanex.handyNote.defaultSetting.SettingSyncActivty;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFileInfo;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxFileSystem.PathListener;
import com.dropbox.sync.android.DbxFileSystem.PathListener.Mode;
import com.dropbox.sync.android.DbxFileSystem.SyncStatusListener;
import com.dropbox.sync.android.DbxPath;

import java.util.List;
import java.util.Timer;

public final class SyncManager {
	
	/**
	 * Set to the current time at the end of every syncPath call that passes the sync-active check,
	 * even when nothing was listed, and reset to 0 by stopSync and removeListenerAsync.
	 */
	public static long lastSyncTime = 0L;
	
	public static final class SyncTimer extends Timer {
		private static boolean active = true; 
		private static Object lock = new Object();
	}
	
	private static SyncTimer timer;
	
	/**
	 * Returns immediately, without updating lastSyncTime, when an application instance reports
	 * that sync is inactive. onlyCheckNotExist is passed unchanged to SyncFileProcessor.process
	 * for every child.
	 */
	public static void syncPath(final DbxFileSystem fs,final DbxPath p,boolean onlyCheckNotExist) {
		
		if(HandyNoteAndroidApplication.getInstance() != null && !HandyNoteAndroidApplication.getInstance().isSyncActive()) {
			return;
		}
		
		if(fs != null && !fs.isShutDown() && p != null) {
			final HandyNoteAndroidApplication application = HandyNoteAndroidApplication.getInstance();
			if(application != null) {
				SectionRegistry.getInstance(application);
				if(SectionRegistry.isNetworkReady(application) && !SectionRegistry.getInstance(application).isShuttingDown() && !SectionRegistry.getInstance(application).isScanning()) {
					try {
						// The whole loop sits inside one try block, so an exception on one child
						// silently skips every remaining child.
						List<DbxFileInfo> children = fs.listFolder(p);
						
						for(DbxFileInfo entry : children) {
							SyncFileProcessor.process(fs,entry.path,onlyCheckNotExist);
						}
						
					} catch (Exception e) {
					}
					
				}
			}
		}
		
		lastSyncTime = System.currentTimeMillis();
	}
	
	/**
	 * Cancels any timer, then posts an immediate sync through the registry handler only when the
	 * auto-sync interval is positive. An interval of 0 or less just leaves sync cancelled.
	 */
	public static void restartSync(final Context context) {		
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		
		final HandyNoteAndroidApplication application = HandyNoteAndroidApplication.getInstance();
		
		final long autoSyncInterval = application.getAutoSyncInterval();
		
		if(autoSyncInterval > 0) {
			SectionRegistry.getInstance(context).getHandler().postSyncNow();
		}		
	}
	
	/**
	 * When the network is not ready, this listener resets the displayed sync status and does
	 * nothing else. Otherwise it logs the folder size and sync status under TEST_SYNC and resyncs
	 * the changed path only while a metadata sync is in progress.
	 */
	private static PathListener pathListener = new PathListener() {
		
		@Override
		public void onPathChange(DbxFileSystem fs, DbxPath p, Mode mode) {
			
			final HandyNoteAndroidApplication application = HandyNoteAndroidApplication.getInstance();
			if(application != null) {
				SectionRegistry.getInstance(application);
				if(!SectionRegistry.isNetworkReady(application)) {
					SettingSyncActivty.resetSyncStatus();
					return;
				}
			}
			
			try {
				int size = fs.listFolder(p).size();
				
				Log.d("TEST_SYNC", "onPathChange:" + p.getName() + ":size=" + size);
			} catch (Exception e2) {
				Log.d("TEST_SYNC", "onPathChange:" + p.getName() + ":getSize err:" + e2.getMessage());
			}
			
			try {
				
				if(fs != null) {
					if(fs.getSyncStatus() != null) {
						Log.d("TEST_SYNC", "isSyncActive=" + fs.getSyncStatus().isSyncActive);
						Log.d("TEST_SYNC", "anyInProgress=" + fs.getSyncStatus().anyInProgress());
						
						Log.d("TEST_SYNC", "bDownload=" + fs.getSyncStatus().download.inProgress);
						Log.d("TEST_SYNC", "bupload=" + fs.getSyncStatus().upload.inProgress);
						Log.d("TEST_SYNC", "bmetadata=" + fs.getSyncStatus().metadata.inProgress);
						
						if(fs.getSyncStatus().anyFailure() != null) {
							Log.d("TEST_SYNC", "anyFailure=" + fs.getSyncStatus().anyFailure().getMessage());
						}
						
					}
				}
			} catch (DbxException e1) {
				e1.printStackTrace();
			}
			
			try {
				if(fs.getSyncStatus() != null && fs.getSyncStatus().metadata.inProgress) {
					// When no application instance exists, onlyCheckNotExist defaults to true.
					syncPath(fs,p,HandyNoteAndroidApplication.getInstance() == null ? true : HandyNoteAndroidApplication.getInstance().onlyCheckNotExistDoc.isEnabled());
				}
			} catch (DbxException e) {
				e.printStackTrace();
			}			
		}
	};
	
	/**
	 * Forwards every status change on a live file system to the settings screen, and resets the
	 * shown status instead when the network is not ready.
	 */
	private static SyncStatusListener syncStatusListener = new SyncStatusListener() {
		
		@Override
		public void onSyncStatusChange(DbxFileSystem fs) {
			
			final HandyNoteAndroidApplication application = HandyNoteAndroidApplication.getInstance();
			if(application != null) {
				SectionRegistry.getInstance(application);
				if(!SectionRegistry.isNetworkReady(application)) {
					SettingSyncActivty.resetSyncStatus();
					return;
				}
			}
						
			try {
				if(fs != null && !fs.isShutDown()) {
					if(fs.getSyncStatus() != null) {
						SettingSyncActivty.showSyncStatus(fs.getSyncStatus());
					}
				}
			} catch (DbxException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Each registration has its own try block, so a failure adding the path listener does not stop
	 * the status listener from being attached.
	 */
	public static void startSync(final DbxFileSystem fs) {
		
		try {
			
			if(fs != null && !fs.isShutDown()) {
				fs.addPathListener(pathListener, DbxPaths.documentFolder(), Mode.PATH_OR_CHILD);

			}
		} catch (Exception e) {
		}
		
		try {
			if(fs != null && !fs.isShutDown()) {
				// Removing before adding keeps repeated startSync calls from attaching the status
				// listener twice.
				fs.removeSyncStatusListener(syncStatusListener);
				
				fs.addSyncStatusListener(syncStatusListener);
			}
		} catch (Exception e) {
		}

		
		// The first listing of the document folder runs on a new thread, so startSync returns
		// without waiting for it.
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				boolean onlyCheckNotExist = HandyNoteAndroidApplication.getInstance() == null ? true : HandyNoteAndroidApplication.getInstance().onlyCheckNotExistDoc.isEnabled();
				
				syncPath(fs,DbxPaths.documentFolder(),onlyCheckNotExist);
			}
		});
		t.start();
		
	}
	
	/**
	 * Does nothing without an application instance; otherwise it only detaches through stopSync,
	 * and nothing here attaches the listeners again.
	 */
	public static void refreshSync() {
		
		final HandyNoteAndroidApplication application = HandyNoteAndroidApplication.getInstance();
		
		if(application == null) {
			return;
		}
		
		stopSync(application);
	}
	
	/**
	 * Runs on the calling thread and removes both listeners when the file system is live. It
	 * resets the displayed sync status in every case.
	 */
	public static void stopSync(final Context context) {
		lastSyncTime = 0L;
		
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		
		final SectionRegistry sync = SectionRegistry.getInstance(context);
		DbxFileSystem fs = sync.getFileSystem(context);
		
		if(fs != null && !fs.isShutDown()) {
			fs.removePathListener(pathListener, DbxPaths.documentFolder(), Mode.PATH_OR_CHILD);
			
			try {
				fs.removeSyncStatusListener(syncStatusListener);
			} catch (Exception e) {
			}
		} 
		
		SettingSyncActivty.resetSyncStatus();
	}
	
	/**
	 * Unlike stopSync, this removes only the path listener, on a background thread, and leaves the
	 * status listener and the displayed status as they are.
	 */
	public static void removeListenerAsync(final Context context) {
		lastSyncTime = 0L;
		
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				final SectionRegistry sync = SectionRegistry.getInstance(context);
				DbxFileSystem fs = sync.getFileSystem(context);
				
				if(fs != null && !fs.isShutDown()) {
					fs.removePathListener(pathListener, DbxPaths.documentFolder(), Mode.PATH_OR_CHILD);
				} 
			}
		});
		
		t.start();
		
	}
	
}

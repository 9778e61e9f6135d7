/*
 * Central state for Dropbox sync: a lazily created singleton that owns the Dropbox account manager
 * and hands out the file system of the linked account. Its main-thread SyncHandler maps message
 * codes to one worker thread per job: uploads, downloads, imports, scans, remote deletes, shutdown
 * and start. A background SyncTask polls SyncManager2's pending list and posts uploads, while
 * fileListener turns remote file changes into import messages. The download, upload and scan paths
 * read the shuttingDown and scanning flags to abandon work; LOCK serializes Dropbox file work
 * across tasks and SHELF_LOCK orders shutdown before restart. startSyncTask must run before
 * restartSyncTask, which does nothing until started is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.main.ShelfMainActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxSyncStatus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class SectionRegistry {
	/**
	 * Held by DocDownloadTask, DocSyncTask, FileImportTask, SyncMarkTask, ShutdownTask, the inner
	 * step of ConflictScanTask and fileListener's close path while they work on Dropbox files and
	 * SyncManager2, so these steps run one at a time.
	 */
	public static final Object LOCK = new Object();
	/**
	 * Held by ShutdownTask for its whole run and by the thread from runDelayedSync, so a restart
	 * requested during a shutdown waits for that shutdown to finish.
	 */
	public static final Object SHELF_LOCK = new Object();
	/** The largest file the Dropbox upload takes, in bytes. */
	public static final long MAX_FILE_SIZE = 150L * 1024 * 1024;
	private static SectionRegistry instance;
	private SyncTask syncTask;
    DbxFileSystem.SyncStatusListener syncStatusListener = new DbxFileSystem.SyncStatusListener() {
        @Override
        public void onSyncStatusChange(DbxFileSystem dbxFileSystem) {
            if (dbxFileSystem != null) {
                try {
                    dbxFileSystem.getSyncStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
	/**
	 * ShutdownTask sets it only for the length of its shutdown and clears it in its finally;
	 * onAppCreate, enableAutoSync and unlinkAccount also clear it. Downloads, uploads and handler
	 * message 2 return early while it is true.
	 */
	public Boolean shuttingDown = false;

	private long lastCheckTime = 0;

    /**
     * ConflictScanTask sets it for the length of a scan; DocDownloadTask, DocSyncTask and handler
     * message 2 skip their work while it is true.
     */
    Boolean scanning = false;

    /**
     * Shared by syncIfDue and handler message 11, so a sync started by either one holds off the
     * other for the next 60 seconds.
     */
    private long lastSyncTime = 0;
    /**
     * ThrottledSyncTask clears this while it runs and sets it again at the end; handler message 11
     * starts a new ThrottledSyncTask only while it is true.
     */
    boolean autoSyncEnabled = false;

    /**
     * Set by the first or a forced startSyncTask call; restartSyncTask returns at once until then.
     */
    private boolean started = false;

    /**
     * Attached to files that DocDownloadTask hands to SyncManager2 as active entries. On each
     * change it chooses one of three outcomes: import the file (message 5, then FileImportTask),
     * release the entry, or report a failure.
     */
    public final DbxFile.Listener fileListener = new DbxFile.Listener() {
        @Override
        public void onFileChange(DbxFile file) {
            boolean bExist = false;
            String hnfFile = file.getPath().getName();
            String docId = SyncHelper.extractSyncId(hnfFile);
            // Files whose names carry no valid sync id are closed and dropped from the active set
            // instead of being watched further.
            if (!SyncHelper.isSyncId(docId)) {
                synchronized (SectionRegistry.LOCK) {
                    try {
                        file.removeListener(SectionRegistry.this.fileListener);
                        file.close();
                    } catch (Exception e) {
                    }
                }
                SyncManager2.getInstance().cancelActive(docId);
                return;
            }

            Context context = HandyNoteAndroidApplication.getInstance();
            SectionRegistry.getInstance(context);
            // Without a usable network the id is released from the active set through message 15.
            if (!SectionRegistry.isNetworkReady(context)) {
                getHandler().postRemove(docId);
                return;
            }

            boolean currentIsLatest;
            boolean newerIsCached;
            boolean bCached;
            try {
                currentIsLatest = file.getSyncStatus().isLatest;
                // newerIsCached is only queried when the current version is not the latest, and
                // the current isCached only when no cached newer version exists; otherwise each
                // stays false.
                newerIsCached = !currentIsLatest ? file.getNewerStatus().isCached : false;
                bCached = !newerIsCached ? file.getSyncStatus().isCached : false;
            } catch (DbxException e) {
                e.printStackTrace();
                String title = context.getString(R.string.sync_download);
                String failTitle = context.getString(R.string.sync_fail);
                handler.postError(title + " " + docId + " " + failTitle + ":" + e.getMessage());
                Log.d("TEST_SYNC", "onFileChange :err=" + e.getMessage() + ";hnfFile=" + hnfFile);
                SyncManager2.getInstance().cancelActive(docId);
                return;
            }
            Log.d("TEST_SYNC", "onFileChange :currentIsLatest" + currentIsLatest + ";newerIsCached=" + newerIsCached
                    + ":docId=" + docId + ";bCached=" + bCached);
            // bExist is only assigned when bCached is true, because of the short-circuit. Import
            // goes ahead when a newer version is cached, or when the current version is cached but
            // no local document has the id. Example: isLatest=false with a cached newer version
            // posts message 5; isLatest=true, cached and present locally posts message 14 instead.
            if (!newerIsCached && (!bCached || (bExist = DocumentDao.isExist(docId)))) {
                if (currentIsLatest && bExist && bCached) {
                    getHandler().postSyncFailure(docId);
                    return;
                }
                // In the remaining cases, for example when nothing is cached yet, the listener
                // stays attached, unless shutdown is under way; then the entry is released.
                if (isShuttingDown()) {
                    getHandler().postRemove(docId);
                }
                return;
            }
            handler.postFileChange(file);
            Log.d("TEST_SYNC", "onFileChange :update succ:hnfFile=" + hnfFile);
        }
    };

    /**
     * The context is only used to build the first instance; later calls ignore it. After
     * releaseSync nulls the reference, the next call builds a fresh registry with its own handler
     * and account manager.
     */
    public static SectionRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (SectionRegistry.class) {
                if (instance == null) {
                    instance = new SectionRegistry(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * A failure here leaves accountManager null, and getAccountManager retries the creation on
     * each later call.
     */
    private SectionRegistry(Context context) {
    	try {
            accountManager = DbxAccountManager.getInstance(context.getApplicationContext(),
            		 KeyStore.getSecondaryId(),
            		 KeyStore.getSecondarySecret());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Once NetworkUtils reports a connection, Wi-Fi that is CONNECTED or CONNECTING counts;
     * otherwise mobile data counts only when the app's allow-3G setting is on. Example: a
     * mobile-data connection with allow-3G off returns false. The local named mobile holds the
     * TYPE_WIFI state.
     */
    public static boolean isNetworkReady(Context context) {
        boolean bAvailable = false;
        if (!NetworkUtils.isNetworkConnected(context)) {
            bAvailable = false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo.State mobile = (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
                        ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : null;
                if (mobile != null && (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING)) {
                    bAvailable = true;
                }
            }
            if (!bAvailable) {
                if (HandyNoteAndroidApplication.getInstance().getAllow3GNet() == true) {
                    if (NetworkUtils.isMobileConnected(context)) {
                        bAvailable = true;
                    }
                }
            }
        }
        return bAvailable;
    }
    
    /** A size text such as "512", "20KB", "150MB" or "1GB" (any case) in bytes; -1 when it can't be read. */
    public static long asBytes(String size) {
        if (size == null) {
            return -1;
        }
        // Trimming and upper-casing first lets " 20kb " match: unit 1024, text "20", result 20480.
        String text = size.trim().toUpperCase();
        long unit = 1;
        if (text.endsWith("KB")) {
            unit = 1024L;
        } else if (text.endsWith("MB")) {
            unit = 1024L * 1024;
        } else if (text.endsWith("GB")) {
            unit = 1024L * 1024 * 1024;
        }
        // Only the two-letter suffix is cut. "512B" keeps its B and fails to parse, giving -1, and
        // "1.5MB" fails too because only whole numbers are read.
        if (unit > 1) {
            text = text.substring(0, text.length() - 2).trim();
        }
        try {
            // The product is not range-checked, so a number above Long.MAX_VALUE divided by the
            // unit wraps around. A leading minus sign passes through, so "-2KB" gives -2048 rather
            // than -1.
            return Long.parseLong(text) * unit;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public final boolean isShuttingDown() {
        return shuttingDown;
    }
    
    public final boolean isScanning() {
        return scanning;
    }
    
    /**
     * Runs on the caller's thread and blocks in syncNow until Dropbox finishes.
     */
    public final void syncIfDue() {
        HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
        if (appThis == null) {
            return;
        }
        if (!isNetworkReady(appThis)) {
            return;
        }
        long checkTime = System.currentTimeMillis();
        // Example: a call at t=0 runs, one at t=30s returns here, and one at t=61s runs again.
        if (checkTime - lastSyncTime < 60 * 1000) {
            return;
        }
        // The timestamp is stored before the file-system checks, so a call that then finds no
        // usable file system still uses up the 60-second window.
        lastSyncTime = System.currentTimeMillis();

        DbxFileSystem fs = SectionRegistry.getInstance(appThis).getFileSystem(appThis);
        if (fs == null) {
            return;
        }
        if (fs.isShutDown()) {
            return;
        }

        SectionRegistry.getInstance(appThis).syncNow(appThis);
        SyncManager.syncPath(SectionRegistry.getInstance(appThis).getFileSystem(appThis), DbxPaths.documentFolder(), false);
        return;
    }
    
    /**
     * The stored interval and onlyCheckNotExistDoc are updated before the account check, so they
     * change even without a linked account; onlyCheckNotExistDoc turns on for zero or negative
     * values.
     */
    public final void setAutoSyncInterval(Context context, long millisecond) {
        long oldInterval = HandyNoteAndroidApplication.getInstance().getAutoSyncInterval();
        HandyNoteAndroidApplication.getInstance().setAutoSyncInterval(millisecond);
        HandyNoteAndroidApplication.getInstance().onlyCheckNotExistDoc.setEnabled(millisecond <= 0);
        if (hasLinkedAccount(context)) {
            // Zero or less means manual sync, and the folder listener is removed.
            if (millisecond <= 0) {
                HandyNoteAndroidApplication.getInstance().setAutoSyncInterval(millisecond);
                //设为手动同步
                SyncManager.removeListenerAsync(context);
                return;
            }

            // Only a switch from manual to timed sync restarts it; changing one positive interval
            // to another changes only the stored value.
            if (oldInterval <= 0) {
                SyncManager.restartSync(context);
            }
        }
    }
    
    private static void startSyncTaskOnLaunch() {
    }

    /**
     * Posts message 9, which restarts sync through runDelayedSync on a new thread.
     */
    public final synchronized void startSync() {
        getHandler().postStartSync();
    }

    /**
     * The new thread takes SHELF_LOCK, so it waits for a ShutdownTask holding it. It then spins
     * without sleeping until shuttingDown is false before calling onAppCreate.
     */
    private synchronized void runDelayedSync() {
        Thread athread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SectionRegistry.SHELF_LOCK) {
                    HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
                    if (appThis != null) {
                        if (isShuttingDown()) {
                            System.currentTimeMillis();
                            while (isShuttingDown()) {
                                //一直循环等待
                                System.currentTimeMillis();
                            }
                            onAppCreate(appThis);
                        } else {
                            onAppCreate(appThis);
                        }
                    }
                }
            }
        });
        athread.start();
    }

    /**
     * Posts message 8, which starts a ShutdownTask; the flag travels in arg1.
     */
    public final synchronized void stopSync() {
        requestSyncStop(false);
    }

    public final synchronized void requestSyncStop(boolean checkConflict) {
        getHandler().postAutoSync(checkConflict);
    }
    
	/**
	 * 程序启动时根据用户偏好,注册Dropbox文档目录的监听回调
	 */
    public final synchronized void onAppCreate(Context context) {
    	// Nothing starts unless the app reports sync as active.
    	if (!HandyNoteAndroidApplication.getInstance().isSyncActive()) {
    		return;
    	}

		shuttingDown = false;
        // startSyncTask must come first: it sets started, and restartSyncTask returns at once
        // without it. Without a network, only shuttingDown is cleared.
        if (isNetworkReady(context)) {
            startSyncTask(context, false);
		    restartSyncTask(context);
            Log.d("TEST_SYNC", "onCreate true");
        }
    }
    
    /**
     * After this the singleton is gone; holders of this object keep a registry that getInstance no
     * longer returns.
     */
    public final void releaseSync(Context context) {
        // 移除同步线程
        stopSyncTask();

        // 移除同步监听
        SyncManager.stopSync(context);

        // 清除本地同步信息列表
        SyncManager2.getInstance().reset();

        // 清除单例引用
		instance = null;
    }


    /**
     * Synchronized on the registry, so while syncNowAndWait blocks, its other synchronized methods
     * (startSync, onAppCreate, stopSync and the rest) wait as well. Failures are only printed.
     */
    public final synchronized void syncNow(Context context) {
        DbxFileSystem fs = getFileSystem(context);
        if (fs != null && !fs.isShutDown()) {
            try {
                fs.syncNowAndWait();
            } catch (DbxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback and the initial sync check (message 12) are installed once, or again when force
     * is true; SyncManager.restartSync runs on every call.
     */
    private synchronized void startSyncTask(Context context, boolean force) {
        if (!started || force) {
            SyncManager2.getInstance().setCallback(new SyncManager2.SyncCallback() {
            });
            handler.postSyncChecks();
            started = true;
        }

        //注册监听器
        SyncManager.restartSync(context);
    }

    public final SyncHandler getHandler() {
        return handler;
    }

    /**
     * Runs on the main thread. Each message code either updates the UI or
     * hands the work to a new thread, so this handler never blocks on Dropbox I/O.
     */
    public final class SyncHandler extends Handler {

        SyncHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // Codes 100 and 4 only write to the log; no UI is shown for errors.
            if (message.what == 100) {
                showSyncErr((String) message.obj);
            } else if (message.what == 0) {
                // obj is the id given to postDocSync, and the upload runs on its own thread.
                String path = (String) message.obj;

                Thread pThread = new Thread(new DocSyncTask(SectionRegistry.this, path));
                pThread.start();
            } else if (message.what == 1) {
                SyncRequest req = (SyncRequest) message.obj;
                showMessage(req.message, req.docId, false);
            } else if (message.what == 2) {
                String path = (String) message.obj;
                // From postImport, where arg1 == 1 marks a folder entry. The flags and the network
                // are checked here, so no thread starts for a download that would be skipped
                // anyway.
                boolean alowUpdate = (message.arg1 == 1);
                if (shuttingDown) {
                    return;
                }
                if (scanning) {
                    return;
                }

                if (path == null) {
                    return;
                }
                // Strings from which no id can be extracted are ignored.
                String docId = SyncHelper.extractSyncId(path);
                if (docId == null) {
                    return;
                }
                HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
                if (appThis == null) {
                    return;
                }
                //检查网络可用
                SectionRegistry.getInstance(appThis);
                if (!SectionRegistry.isNetworkReady(appThis)) {
                    return;
                }

                Thread pThread = new Thread(new DocDownloadTask(SectionRegistry.this, appThis, docId, alowUpdate, path));
                pThread.start();
            } else if (message.what == 5) {
                // From postFileChange; FileImportTask takes over the open file.
                DbxFile newFile = (DbxFile) message.obj;
                if (newFile == null) {
                    return;
                }
                Thread fThread = new Thread(new FileImportTask(SectionRegistry.this, newFile));
                fThread.start();
            } else if (message.what == 3) {
                // From postMessageAndLog: a toast plus a notification, and the current shelf
                // activity, if any, switches to edit mode.
                SyncRequest req = (SyncRequest) message.obj;
                showMessage(req.message, req.docId, true);
                
                if (ShelfMainActivity.currentInstance != null) {
                    ShelfMainActivity.currentInstance.setEditMode(true);
                }
            } else if (message.what == 4) {
                showSyncErr((String) message.obj);
            } else if (message.what == 7) {
                // From postMark; this ends in SyncMarkTask deleting the remote copy.
                String docId = (String) message.obj;
                boolean inFolder = (message.arg1 == 1);
                syncDocMark(docId, inFolder);
            } else if (message.what == 8) {
                // From postAutoSync; the shutdown thread runs at maximum priority.
                boolean isAutoSync = (message.arg1 == 1);
                HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
                if (appThis != null) {
                    Thread pThread = new Thread(new ShutdownTask(SectionRegistry.this, appThis));
                    pThread.setPriority(Thread.MAX_PRIORITY);
                    pThread.start();
                }
            } else if (message.what == 9) {
                //等待正在释放的同步资源
                runDelayedSync();
            } else if (message.what == 10) {
                // Message 10 starts a ConflictScanTask only when the network is usable.
                HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
                if (appThis != null && isNetworkReady(appThis)) {
                    Thread pThread = new Thread(new ConflictScanTask(SectionRegistry.this, appThis));
                    pThread.start();
                }
            } else if (message.what == 11) {
                HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
                if (appThis != null && isNetworkReady(appThis)) {
                    // Throttled with the same lastSyncTime as syncIfDue.
                    if (autoSyncEnabled) {
                        long checkTime = System.currentTimeMillis();
                        if (checkTime - lastSyncTime < 60 * 1000) {
                            return;
                        }
                        lastSyncTime = System.currentTimeMillis();
                        Thread pThread = new Thread(new ThrottledSyncTask(SectionRegistry.this, appThis));
                        pThread.start();
                    }
                }
            } else if (message.what == 12) {
                // Unlike most codes, this one runs its work on the main thread.
                SyncManager2.getInstance().checkAndStartSync();
            } else if (message.what == 13) {
                Thread pThread = new Thread(new StartSyncTask(SectionRegistry.this));
                pThread.start();
            } else if (message.what == 14) {
                // Message 14 (postSyncFailure) cancels the active entry on a separate thread,
                // while message 15 (postRemove) below does it on the main thread.
                String path = (String) message.obj;
                enqueueRemoval(path);
            } else if (message.what == 15) {
                String path = (String) message.obj;
                SyncManager2.getInstance().cancelActive(path);
            } else if (message.what == 16) {
                startSyncTaskOnLaunch();
            } else if (message.what == 17) {
                // Message 17 reruns onAppCreate on the main thread.
                HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
                if (appThis != null)
                    onAppCreate(appThis);
            }
        }

        /**
         * A toast appears only when ScreenManager has a current activity, and toast failures are
         * swallowed; a notification is added only when addLog is true.
         */
        private void showMessage(String message, String docId, boolean addLog) {
            if (message == null) {
                return;
            }
            Activity activity = ScreenManager.getActivity();
            if (activity != null) {
                try {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
            if (addLog) {
                HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
                if (appThis != null) {
                    SyncHelper.showNotification(appThis, docId, message);
                }
            }
        }

        /**
         * Null messages are dropped without logging.
         */
        private void showSyncErr(String msg) {
            if (msg != null) {
                Log.d("DropboxSync", "sync err:" + msg);
            }
        }

        public final void postAutoSync(boolean isAutoSync) {
            // Each post method wraps its arguments in a Message for the matching code in
            // handleMessage; booleans travel in arg1 as 1 or 0.
            sendMessage(Message.obtain(SyncHandler.this, 8, isAutoSync ? 1 : 0, -1));
        }

        public final void postStartSync() {
            sendMessage(Message.obtain(SyncHandler.this, 9));
        }

        public final void postSyncNow() {
            sendMessage(Message.obtain(SyncHandler.this, 13));
        }

        public final void postSyncChecks() {
            sendMessage(Message.obtain(SyncHandler.this, 12));
        }

        public final void postDocSync(String docId) {
            sendMessage(Message.obtain(SyncHandler.this, 0, docId));
        }

        public final void postMessage(String message, String docId) {
            SyncRequest req = new SyncRequest();
            req.docId = docId;
            req.message = message;
            sendMessage(Message.obtain(SyncHandler.this, 1, req));
        }

        public final void postImport(String id, boolean inFolder) {
            sendMessage(Message.obtain(SyncHandler.this, 2, (inFolder) ? 1 : 0, -1, id));
        }

        public final void postFileChange(DbxFile path) {
            sendMessage(Message.obtain(SyncHandler.this, 5, path));
        }

        public final void postSyncFailure(String docId) {
            sendMessage(Message.obtain(SyncHandler.this, 14, docId));
        }

        public final void postRemove(String docId) {
            sendMessage(Message.obtain(SyncHandler.this, 15, docId));
        }

        public final void postMessageAndLog(String message, String docId) {
            SyncRequest req = new SyncRequest();
            req.docId = docId;
            req.message = message;
            sendMessage(Message.obtain(SyncHandler.this, 3, req));
        }

        public final void postMark(String docId, boolean inFolder) {
            sendMessage(Message.obtain(SyncHandler.this, 7, (inFolder) ? 1 : 0, -1, docId));
        }

        public final void postError(String errMsg) {
            sendMessage(Message.obtain(SyncHandler.this, 100, errMsg));
        }

        /**
         * Pairs the toast text with the document id for messages 1 and 3.
         */
        final class SyncRequest {
            String docId;
            String message;
        }
    }




	private DbxAccountManager accountManager;

    /**
     * Creates the manager lazily when the constructor failed. Returns null if creation throws,
     * which callers treat like having no linked account.
     */
    public final DbxAccountManager getAccountManager(Context context) {
    	try {
    		if (accountManager == null) {
    			accountManager = DbxAccountManager.getInstance(context.getApplicationContext(),
    					 KeyStore.getSecondaryId(),
   	            		 KeyStore.getSecondarySecret());
    		}
        	return accountManager;
    	} catch (Exception e) {
    		e.printStackTrace();
    		
    		return null;
    	}
    }
    
    /**
     * Null when there is no manager, no linked account or no account object, or when forAccount
     * throws; callers check for null and also for isShutDown.
     */
    public final DbxFileSystem getFileSystem(Context context) {
    	DbxAccountManager m = getAccountManager(context);
    	if (m != null && m.hasLinkedAccount()) {
	    	try {
	    		DbxAccount account = m.getLinkedAccount();
	    		if (account != null) {
		    		return DbxFileSystem.forAccount(account);
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
    	}
    	return null;
    }
    
    /**
     * True only when the manager exists and reports a linked account.
     */
    public final boolean hasLinkedAccount(Context context) {
    	DbxAccountManager m = getAccountManager(context);
    	if (m != null && m.hasLinkedAccount()) {
    		return true;
    	} 
    	return false;
    }
    
    /**
     * Prefers the email from the account info and falls back to the user id when getAccountInfo
     * returns null; null without a linked account.
     */
    public final String getLinkedEmail(Context context) {
    	DbxAccountManager m = getAccountManager(context);
    	if (m != null && m.hasLinkedAccount()) {
    		return m.getLinkedAccount().getAccountInfo() != null ?
    				m.getLinkedAccount().getAccountInfo().email :
    				m.getLinkedAccount().getUserId();
    	} 
    	return null;
    }
    
    public final void unlinkAccount(Context context) {
		try {    		
			DbxAccountManager m = getAccountManager(context);
	    	if (m != null) {
	    		m.unlink();
				// 移除同步线程
		        stopSyncTask();

				// shuttingDown ends false on every path, including a failed unlink.
				shuttingDown = false;
	    	}
    	} catch (Exception e) {
    		shuttingDown = false;
    	}finally{
    		shuttingDown = false;
    	}
    }
    
    /**
     * Memo and free-note packages need activation first; without it a purchase dialog is shown and
     * linking never starts.
     */
    public final void startLink(Activity activity) {
		if (HandyNoteAndroidApplication.getInstance().isMemoPackage() || HandyNoteAndroidApplication.getInstance().isFreeNotePackage() ) {
			KeyManager keyManager = KeyManager.getInstance(activity);
			HandyNoteAndroidApplication.getInstance().getConfigPackageName();
			if ( !keyManager.isActivated(activity) ) {
				try {
					String msg = activity.getString(R.string.function_upgrade_tip);
			    	KeyManager.showPurchaseDialog(activity, HandyNoteAndroidApplication.getInstance().getConfigPackageName(), msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    	return;
			}
		}
		
		if (!isNetworkReady(activity)) {
		    NetworkUtils.showNetworkSettingsDialog(activity);
			return;
		}
		
    	try {    		
			DbxAccountManager m = getAccountManager(activity);
	    	if (m != null) {
	    		// The result arrives in the activity's onActivityResult under request code 2031;
	    		// exceptions here are ignored.
	    		m.startLink(activity, 2031);
			}
    	} catch (Exception e) {
    	}
    }

    /**
     * Like onAppCreate, but it always reinstalls the callback (force) and starts without checking
     * the network.
     */
    public final void enableAutoSync(Context context) {
        if (!HandyNoteAndroidApplication.getInstance().isSyncActive()) {
            return;
        }

        shuttingDown = false;
        startSyncTask(context, true);
        restartSyncTask(context);
    }

    /**
     * Posts message 7, which leads to SyncMarkTask deleting the remote copy of the id.
     */
    public final void queueDocSync(String docId, boolean inFolder) {
        if (handler != null)
            handler.postMark(docId, inFolder);
    }

    /**
     * Null ids are ignored, and the delete runs on its own thread.
     */
    public final void syncDocMark(String docId, boolean inFolder) {
    	if (docId == null) {
    		return;
    	}
    	SyncMarkTask task = new SyncMarkTask(this, docId, inFolder);
    	new Thread(task).start();
    }

    /**
     * Clears the flag only when synced deletion is enabled; resetDocSyncStatus below does it
     * unconditionally.
     */
    public static void clearDocSyncStatus(String docId) {
        if (!HandyNoteAndroidApplication.getInstance().synceDelete.isEnabled()) {
            return;
        }
        if (docId != null) {
            DocumentDao.setSyncStatus(docId, false);
        }
    }

    public static void resetDocSyncStatus(String docId) {
        if (docId != null) {
            DocumentDao.setSyncStatus(docId, false);
        }
    }

    public static void resetPagesSyncStatus(String docId, String[] pageId) {
        // With no page ids the document flag is left as is too. Example: pageId = {} returns
        // without clearing anything.
        if (docId == null || pageId == null || pageId.length == 0) {
            return;
        }
        // The document flag is cleared first, then each page's flag.
        DocumentDao.setSyncStatus(docId, false);
        if (pageId != null && pageId.length > 0) {
            for (String s : pageId) {
                PageDao.setSyncStatus(s, false);
            }
        }
    }

    /**
     * Created together with the registry; the handler binds to the main Looper, so the
     * registry may be built on any thread.
     */
    final SyncHandler handler = new SyncHandler();

    /**
     * Background poller that turns SyncManager2's pending entries into upload messages. The
     * syncTask field references the current instance, and restartSyncTask replaces it.
     */
    final class SyncTask implements Runnable {

        private Context context;
        /**
         * Lets stop() take effect even before run has recorded its thread.
         */
        private volatile boolean stopped = false;
        List<FileEntry> pendingItems = Collections.synchronizedList(new ArrayList<FileEntry>());
        List<String> pendingIds = Collections.synchronizedList(new ArrayList<String>());
        private volatile Thread thread;
        public SyncTask(Context context) {
            Log.d("DropboxSync", "Client2ServerSyncTask run");
            this.context = context;
        }

        /**
         * Each list is locked while it is cleared; a failure is printed and does not stop the
         * other list from being cleared.
         */
        private void clearQueues() {
            try {
                synchronized (pendingItems) {
                    pendingItems.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                synchronized (pendingIds) {
                    pendingIds.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            clearQueues();
            if (stopped) {
                return;
            }

            DbxAccountManager m = getAccountManager(context);
            if (m == null){
                return;
            }

            // With no linked account or no usable file system, the task stops and drops the
            // registry's reference only if it still points at this task, so a newer task is not
            // detached.
            if (!m.hasLinkedAccount()){
                stop();
                context = null;
                if (syncTask == SyncTask.this && syncTask != null)
                    syncTask = null;
                return;
            }

            DbxFileSystem fs = null;
            try {
                fs = DbxFileSystem.forAccount(m.getLinkedAccount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fs == null || fs.isShutDown()){
                stop();
                context = null;
                if (syncTask == SyncTask.this && syncTask != null)
                    syncTask = null;
                return;
            }

            // Recorded so stop() can interrupt this thread; a stop() before this point only sets
            // stopped.
            thread = Thread.currentThread();
            System.currentTimeMillis();

            // There is no wait between passes; the loop keeps polling until stop() interrupts the
            // thread.
            while (!thread.isInterrupted()) {
                if (fs == null || fs.isShutDown()){
                    stop();
                    context = null;
                    if (syncTask == SyncTask.this && syncTask != null)
                        syncTask = null;
                    return;
                }
                SectionRegistry.getInstance(context);
                if (!SectionRegistry.isNetworkReady(context)) {
                    // Without a network the pass is skipped and retried at once.
                    continue;
                }

                List<FileEntry> list = SyncManager2.getInstance().getPendingList();
                if (list == null) {
                    clearQueues();

                    continue;
                }

                for (FileEntry next : list) {
                    if (thread.isInterrupted()) {
                        break;
                    }
                    try {
                    // Skips entries open in an activity and entries SyncManager2 already tracks as
                    // completed or active; while Dropbox reports an upload in progress, every
                    // entry is skipped.
                    if (SyncHelper.isOpenInActivity(next.name)) {
                        continue;
                    }
                    if (SyncManager2.getInstance().isCompleted(next.name) || SyncManager2.getInstance().isActive(next.name)) {
                        continue;
                    }

                    try {
                        if (fs != null && !fs.isShutDown()) {
                            DbxSyncStatus status = fs.getSyncStatus();
                            if (status != null) {
                                if (status.upload != null) {
                                    if (status.upload.inProgress) {
                                        continue;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                        // Marking the entry completed before posting keeps later passes from
                        // posting it again, and DocSyncTask removes it in its finally. Exceptions
                        // for one entry are swallowed, so the pass continues.
                        SyncManager2.getInstance().addCompleted(next);
                        SyncManager2.getInstance().dequeue(next.name);
                        handler.postDocSync(next.name);

                    }catch (Exception e){}

                }
            }
            // Reached after an interrupt: the queues are cleared and the registry's reference
            // dropped if it still points here.
            clearQueues();
            context = null;
            if (syncTask == this && syncTask != null){
                syncTask = null;
            }
        }

        public void stop() {
            stopped = true;
            Log.d("DropboxSync", "Client2ServerSyncTask stop");

            if (thread != null) {
                thread.interrupt();
            }
        }

    }

    public final void stopSyncTask() {
        if (syncTask != null) {
            syncTask.stop();
        }
    }

    /**
     * Replaces any running task: the old one is stopped before a new one starts on a
     * minimum-priority thread.
     */
    private void restartSyncTask(Context context) {
        if (!started) {
            return;
        }

        //同步任务开始
        if (syncTask != null) {
            syncTask.stop();
        }
        syncTask = new SyncTask(context);
        Thread thread = new Thread(syncTask);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Returns the id for FileImportTask to pass to cancelActive, or null when the file is null,
     * has no id, or is already completed. Note-folder entries are read as text and loaded with
     * loadDocument; other files are unzipped into a temp folder and imported from there.
     * bNeddUpdate (true from FileImportTask, false from DocDownloadTask) requires the id to be
     * active and pulls the newer version with update() first.
     */
    String importDocument(DbxFile file, boolean bNeddUpdate)
    {
        if (file == null) {
            return null;
        }
        String path = file.getPath().getName();

        boolean isNote = FormatConfig.isNoteFolder(path) ;

        String docId = SyncHelper.extractSyncId(path);
        if (docId == null) {
            return null;
        }
        if (!SyncHelper.isSyncId(docId)) {
            // Invalid ids return without importing, but the caller can still cancel their entry.
            return docId;
        }

        if (SyncManager2.getInstance().isCompleted(docId)) {
            SyncManager2.getInstance().cancelActive(docId);
            return null;
        }
        if (bNeddUpdate) {
            if (docId != null) {
                if (!SyncManager2.getInstance().isActive(docId)) {
                    return docId;
                }
            }
        }
        HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
        if (appThis == null) {
            return docId;
        }
        DbxFileSystem fs = getFileSystem(appThis);
        if (fs != null && !fs.isShutDown()) {
            SyncManager2.getInstance();
            SyncManager2.isSyncEnabled();
            // A locally newer document, or one that DbxFileWriter.existsRemote reports, is left
            // untouched.
            if (DocumentDao.isNewer(docId)) {
                return docId;
            }

            if (DbxFileWriter.existsRemote(fs, docId)) {
                return docId;
            }

            boolean bUpdated = true;
            // Any failure of update() is reported and stops the import.
            if (bNeddUpdate) {
                try {
                    bUpdated = file.update();
                } catch (DbxException e) {
                    e.printStackTrace();
                    String title = appThis.getString(R.string.sync_download);
                    String failTitle = appThis.getString(R.string.sync_fail);
                    handler.postError(title + " " + docId + " " + failTitle + ":" + e.getMessage());
                    return docId;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    String title = appThis.getString(R.string.sync_download);
                    String failTitle = appThis.getString(R.string.sync_fail);
                    handler.postError(title + " " + docId + " " + failTitle + ":" + e.getMessage());
                    return docId;
                } catch (Exception e) {
                    e.printStackTrace();
                    String title = appThis.getString(R.string.sync_download);
                    String failTitle = appThis.getString(R.string.sync_fail);
                    handler.postError(title + " " + docId + " " + failTitle + ":" + e.getMessage());
                    return docId;
                }
            }
            boolean bCached;
            try {
                bCached = file.getSyncStatus().isCached;
            } catch (DbxException e) {
                e.printStackTrace();
                String title = appThis.getString(R.string.sync_download);
                String failTitle = appThis.getString(R.string.sync_fail);
                handler.postError(title + " " + docId + " " + failTitle + ":" + e.getMessage());
                return docId;
            }
            Log.d("DropboxSync", "importDocument:updated=" + bUpdated + ";bNeddUpdate=" + bNeddUpdate + ";docId=" + docId);
            // Only cached content is imported; otherwise the id is returned and nothing changes.
            if (bCached) {
                // update() returning false means no newer version was applied, so an existing
                // local document is kept. With bNeddUpdate false, bUpdated stays true and an
                // existing document is overwritten.
                if (!bUpdated && DocumentDao.isExist(docId)) {
                    return docId;
                }
                try {
                    if (isNote) {
                        String docString = file.readString();
                        if (docString != null) {
                            Context context = HandyNoteAndroidApplication.getInstance();
                            if (context != null) {
                                NoteDocument doc = DocumentExporter.loadDocument(docString);
                                if (doc == null) {
                                    throw new Exception("fileErr");
                                }
                                if (doc != null) {
                                    doc.setIsSynced(1);

                                    // An existing row is updated and a new one inserted, and the
                                    // folder's document count is refreshed either way.
                                    if (NoteDocument.isExist(doc.sectionId)) {
                                        doc.update();
                                    } else {
                                        doc.insert(doc.getSectionId(), doc.getCreateTime());
                                    }
                                    DocumentDao.resetFolderDocuNum(doc.sectionId);

                                    String title = context.getString(R.string.sync_download_folder);
                                    String succTitle = context.getString(R.string.sync_succ);
                                    SectionRegistry.getInstance(context).handler.postMessageAndLog(title + " " + doc.name + " " + succTitle + ":", doc.sectionId);
                                }
                            }
                        }
                    } else {
                        // The stream is closed in the finally right after unzipping, whether the
                        // unzip succeeds or not.
                        InputStream inputStream = file.getReadStream();
                        if (inputStream != null) {
                            Context context = HandyNoteAndroidApplication.getInstance();
                            if (context != null) {
                                // A random subfolder of the temp path keeps parallel imports
                                // apart; the finally below deletes it even when loading fails.
                                String aspath = Paths.tempPath() + "/" + UUID.randomUUID().toString();

                                try {
                                    StreamCopier.unzip(inputStream, aspath, null);
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (Exception e) {
                                        }
                                    }
                                }

                                try {
                                    NoteDocument doc = DocumentExporter.loadDocumentFromDir(aspath);
                                    // Example: pageNum 3 with only 2 loaded pages throws
                                    // "fileErr", which is reported below while the temp folder is
                                    // still removed.
                                    if (doc == null || doc.getPages().size() != doc.pageNum) {
                                        throw new Exception("fileErr");
                                    }
                                    // A blank or unknown parent id makes the document land at the
                                    // top level.
                                    boolean bFolderExist = !StringUtils.isBlank(doc.parentId) && NoteDocument.isExist(doc.parentId);
                                    if (!bFolderExist) {
                                        doc.parentId = "";
                                    }
                                    // Checks the id stored in the archive (doc.sectionId) rather
                                    // than the one parsed from the file name.
                                    if (!SyncManager2.getInstance().isCompleted(doc.sectionId)) {
                                        if (!DocumentDao.isNewer(doc.sectionId)) {
                                            DocumentTransfer.importSectionSynced(context, aspath, doc, null, true);
                                            if (bFolderExist) {
                                                NoteDocument.resetFolderDocuNum(doc.parentId);
                                            }
                                            if (doc != null) {
                                                String title = context.getString(R.string.sync_download);
                                                String succTitle = context.getString(R.string.sync_succ);
                                                SectionRegistry.getInstance(context).handler.postMessageAndLog(title + " " + doc.name + " " + succTitle + ":", doc.sectionId);
                                            }
                                        }
                                    }
                                } finally {
                                    FileUtils.deleteFolder(aspath);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading, parsing or importing is reported as a download
                    // failure for the id.
                    e.printStackTrace();
                    String title = appThis.getString(R.string.sync_download);
                    String failTitle = appThis.getString(R.string.sync_fail);
                    handler.postError(title + " " + docId + " " + failTitle + ":" + e.getMessage());
                    if (e.getMessage() != null) {
                        e.getMessage().equalsIgnoreCase("fileErr");
                    }
                }
            }
        }

        return docId;
    }

    /**
     * True only for a non-null file system that is not shut down.
     */
    public static boolean isOpen(DbxFileSystem filesystem) {
        return filesystem != null && !filesystem.isShutDown();
    }

    /**
     * This and the upload and download helpers below return false when the file system is null or
     * shut down, or when getSyncStatus throws.
     */
    public static boolean isMetadataSyncing(DbxFileSystem filesystem) {
        boolean bInProgress = false;

        if (filesystem != null && !filesystem.isShutDown()) {
            DbxSyncStatus status = null;
            try {
                status = filesystem.getSyncStatus();
                if (status != null) {
                    if (status.metadata != null) {
                        if (status.metadata.inProgress) {
                            bInProgress = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bInProgress;
    }

    /**
     * False when there is no usable file system for the context.
     */
    public final boolean isUploading(Context context) {
        boolean bUploading = false;

        DbxFileSystem fs = getFileSystem(context);
        if (fs != null && !fs.isShutDown()) {
            bUploading = isUploadInProgress(fs);
        }

        return bUploading;
    }

    public static boolean isUploadInProgress(DbxFileSystem filesystem) {
        boolean bInProgress = false;

        if (filesystem != null && !filesystem.isShutDown()) {
            DbxSyncStatus status = null;
            try {
                status = filesystem.getSyncStatus();
            if (status != null) {
                if (status.upload != null) {
                    if (status.upload.inProgress) {
                        bInProgress = true;
                    }
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bInProgress;
    }

    public final boolean isDownloading(Context context) {
        boolean bDownloading = false;

        DbxFileSystem fs = getFileSystem(context);
        if (fs != null && !fs.isShutDown()) {
            bDownloading = isDownloadInProgress(fs);
        }

        return bDownloading;
    }

    public static boolean isDownloadInProgress(DbxFileSystem filesystem) {
        boolean bInProgress = false;

        if (filesystem != null && !filesystem.isShutDown()) {
            DbxSyncStatus status = null;
            try {
                status = filesystem.getSyncStatus();
                if (status != null) {
                    if (status.download != null) {
                        if (status.download.inProgress) {
                            bInProgress = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bInProgress;
    }

    /**
     * Returns "" when there is no failure, otherwise a newline followed by the failure message.
     */
    public static String getSyncError(DbxFileSystem filesystem) {
        String errMsg = "";

        if (filesystem != null && !filesystem.isShutDown()) {
            DbxSyncStatus status = null;
            try {
               status = filesystem.getSyncStatus();
           if (status != null && status.anyFailure() != null) {
                errMsg += "\n";
                errMsg += status.anyFailure().getMessage();
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return errMsg;
    }


    /**
     * cancelActive runs on a new thread so the main-thread caller (message 14) does not wait; null
     * ids are ignored.
     */
    public final void enqueueRemoval(final String docId) {
        if (docId != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    SyncManager2.getInstance().cancelActive(docId);
                }

            });
            t.start();
        }
    }
}

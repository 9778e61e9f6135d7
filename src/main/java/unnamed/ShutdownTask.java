/*
 * Shuts Dropbox sync down after handler message 8. Under SHELF_LOCK it marks the registry as
 * shutting down and pauses setting sync. Then, under LOCK, it stops SyncTask and closes
 * SyncManager2's closing, active and pending entries. Next it stops SyncManager and shuts the file
 * system down. The finally clears shuttingDown and resumes setting sync, so the flag is true only
 * while this runs.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dropbox.sync.android.DbxFileSystem;

final class ShutdownTask implements Runnable {
    private final Context context;
    final SectionRegistry registry;
    ShutdownTask(SectionRegistry sectionRegistry, Context context) {
        this.registry = sectionRegistry;
        this.context = context;
    }

    @Override
    public final void run() {
        Object shelfLock = SectionRegistry.SHELF_LOCK;
        synchronized (shelfLock) {
            DbxFileSystem fs = null;
            try {
                fs = registry.getFileSystem(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With nothing to shut down, the flag is cleared and setting sync resumed straight
            // away.
            if (fs == null || fs.isShutDown()) {
                registry.shuttingDown = false;
                SyncHelper.resumeSettingSync();
                return;
            }

            // A second task arriving while the flag is still set does nothing.
            if (!registry.shuttingDown) {
                registry.shuttingDown = true;

                boolean bUploading = SectionRegistry.isUploadInProgress(fs);

                boolean bDownloading = SectionRegistry.isDownloadInProgress(fs);
                SyncHelper.pauseSettingSync();
                synchronized (SectionRegistry.LOCK) {

                    //移除同步线程
                    registry.stopSyncTask();

                    //停止同步引擎
                    try {
                        // The SyncManager2 entries are closed and SyncManager stopped before
                        // fs.shutDown is called.
                        SyncManager2.getInstance().closeClosing();
                        SyncManager2.getInstance().closeActive();
                        SyncManager2.getInstance().closePending();
                        try {

                            SyncManager.stopSync(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (fs != null && !fs.isShutDown()) {
                            Log.d("DropboxSync", "shutDown:start:" + System.currentTimeMillis());
                            fs.shutDown();
                            Log.d("DropboxSync", "shutDown:end:" + System.currentTimeMillis());
                        } else {
                            registry.shuttingDown = false;
                            SyncHelper.resumeSettingSync();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        registry.shuttingDown = false;
                        SyncHelper.resumeSettingSync();
                        Log.d("DropboxSync", "shutDown:end2:bShutdowning="+registry.shuttingDown);
                    }
                }
            }
        }
    }
}

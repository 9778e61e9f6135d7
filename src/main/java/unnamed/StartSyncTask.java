/*
 * Starts SyncManager on the linked account's file system after handler message 13, on its own
 * thread; it does nothing when the app instance or a usable file system is missing.
 */
package unnamed;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dropbox.sync.android.DbxFileSystem;

final class StartSyncTask implements Runnable {
    final SectionRegistry registry;
    StartSyncTask(SectionRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void run() {
        HandyNoteAndroidApplication appThis = HandyNoteAndroidApplication.getInstance();
        if (appThis == null) {
            return;
        }

        DbxFileSystem fs = SectionRegistry.getInstance(appThis).getFileSystem(appThis);
        if (fs == null || fs.isShutDown()) {
            return;
        }

        SyncManager.startSync(fs);
    }
}

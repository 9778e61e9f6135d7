/*
 * Runs one blocking sync followed by SyncManager.syncPath on the document folder, started by
 * handler message 11.
 */
package unnamed;

import android.content.Context;

import com.dropbox.sync.android.DbxFileSystem;

final class ThrottledSyncTask implements Runnable {
    final SectionRegistry registry;
    private final Context context;
    ThrottledSyncTask(SectionRegistry registry, Context context) {
        this.registry = registry;
        this.context = context;
    }

    @Override
    public final void run() {
        // Cleared while running so message 11 starts no second task, and set again at the end,
        // also when no file system was usable.
        registry.autoSyncEnabled = false;
        DbxFileSystem fs = SectionRegistry.getInstance(context).getFileSystem(context);
        if (fs != null && !fs.isShutDown()) {
            SectionRegistry.getInstance(context).syncNow(context);
            SyncManager.syncPath(SectionRegistry.getInstance(context).getFileSystem(context), DbxPaths.documentFolder(), false);
        }

        registry.autoSyncEnabled = true;
    }
}

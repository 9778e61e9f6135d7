/*
 * Runs one sync step for a single id. It gets the Dropbox file system from the shared
 * SectionRegistry, maps the id to a remote path with DbxPaths, and hands that path to
 * SyncFileProcessor.
 */
package unnamed;

import android.content.Context;

import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

/**
 * Runnable that resolves a document or folder id to its remote path and processes it as a
 * non-scanning pass.
 */
public final class SyncFileRunnable implements Runnable {
    private final Context context;
    private final boolean isFolder;
    private final String docId;

    @Override
    public final void run() {
        SectionRegistry sync = SectionRegistry.getInstance(context);
        DbxFileSystem dbxFs = sync.getFileSystem(context);
        // A null or shut-down file system makes the run a no-op.
        if (dbxFs != null && !dbxFs.isShutDown()) {
            DbxPath remotePath = null;

            // Only isFolder decides whether docId is mapped as a folder path or as a document
            // path.
            if (isFolder) {
                remotePath = DbxPaths.folderPath(docId);
            } else {
                remotePath = DbxPaths.documentPath(docId);
            }

            SyncFileProcessor.process(dbxFs, remotePath, false);
        }
    }

    public SyncFileRunnable(Context context, boolean isFolder, String docId) {
        this.context = context;
        this.isFolder = isFolder;
        this.docId = docId;
    }
}

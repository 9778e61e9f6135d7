package unnamed;

import android.content.Context;

import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

/**
 * Runnable that resolves a document or folder id to its remote path and processes it as a
 * non-scanning pass.
 */
public final class SyncFileProcessor$1 implements Runnable {
    private final Context val$context;
    private final boolean val$isFolder;
    private final String val$docId;

    @Override
    public final void run() {
        SectionRegistry sync = SectionRegistry.getInstance(val$context);
        DbxFileSystem dbxFs = sync.getFileSystem(val$context);
        // A null or shut-down file system makes the run a no-op.
        if (dbxFs != null && !dbxFs.isShutDown()) {
            DbxPath remotePath = null;

            if (val$isFolder) {
                remotePath = DbxPaths.folderPath(val$docId);
            } else {
                remotePath = DbxPaths.documentPath(val$docId);
            }

            SyncFileProcessor.process(dbxFs, remotePath, false);
        }
    }

    public SyncFileProcessor$1(Context context, boolean isFolder, String docId) {
        this.val$context = context;
        this.val$isFolder = isFolder;
        this.val$docId = docId;
    }
}

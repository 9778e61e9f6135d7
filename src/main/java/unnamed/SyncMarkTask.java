/*
 * Removes a document's copy from Dropbox after handler message 7. It waits for SyncManager2's lock
 * and drops the id from the active set. Then, given a current context and a linked account, it
 * deletes the folder or document path under SectionRegistry.LOCK. When synced deletion is enabled,
 * it also leaves a marker file holding the id at the deleted path.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

import java.io.IOException;

final class SyncMarkTask implements Runnable {
    private final String docId;
    private final boolean inFolder;
    final SectionRegistry registry;
    SyncMarkTask(SectionRegistry sectionRegistry, String docId, boolean inFolder) {
        this.registry = sectionRegistry;
        this.docId = docId;
        this.inFolder = inFolder;
    }

    @Override
    public final void run() {
        SyncManager2.getInstance();
        String path = docId;
        SyncManager2.waitForLock();
        SyncManager2.getInstance().cancelActive(docId);

        Context context = ScreenManager.getContext();
        if (context != null) {
            DbxAccountManager m = registry.getAccountManager(context);
            if (m != null && m.hasLinkedAccount()) {
                DbxFileSystem fs = null;
                synchronized (SectionRegistry.LOCK) {
                    try {
                        fs = DbxFileSystem.forAccount(m.getLinkedAccount());
                        DbxPath dpath = (inFolder) ? DbxPaths.folderPath(docId) : DbxPaths.documentPath(docId);
                        // inFolder picks the folder path over the document path, the same split
                        // DocSyncTask uses when writing.
                        fs.delete(dpath);

                        if (HandyNoteAndroidApplication.getInstance().synceDelete.isEnabled()) {
                            DbxPath deletedPath = DbxPaths.deletedPath(docId);
                            DbxFile dbxFile = null;
                            try {
                                // An existing marker is left unchanged, so repeated deletes of one
                                // id write it only once.
                                if (!fs.exists(deletedPath)) {
                                    dbxFile = fs.create(deletedPath);
                                    dbxFile.writeString(docId);
                                }
                            } catch (IOException e) {
                                Log.e("DropboxSync", "failed to write to file", e);
                            } finally {
                                if (dbxFile != null) {
                                    dbxFile.close();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure is only printed; when the delete throws, the marker step is
                        // skipped.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

/*
 * Decides what to do with one remote file from the Dropbox file system: skip it, delete it or
 * queue it for import. process stops early when the app, the network or SectionRegistry is not
 * ready. It ignores empty files and conflicted copies, deletes files that are neither note or memo
 * types nor note folders, and derives a sync id from the file name. An import is posted through
 * the registry's handler only when SyncManager2 has neither completed that id nor is running it,
 * and DbxFileWriter.existsRemote returns false for it. During a scan, the document must also be
 * open or absent from the database.
 */
package unnamed;

import android.util.Log;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFileInfo;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

public final class SyncFileProcessor {
    static void process(DbxFileSystem fileSystem,
            DbxPath remoteFilePath, boolean scanning) {
        if (fileSystem == null || remoteFilePath == null) {
            return;
        }

        HandyNoteAndroidApplication application = HandyNoteAndroidApplication.getInstance();
        if (application == null) {
            return;
        }

        SectionRegistry.getInstance(application);
        // Nothing is done while offline, while the registry is shutting down or while it is
        // already scanning.
        if (!SectionRegistry.isNetworkReady(application) || SectionRegistry.getInstance(application).isShuttingDown()
                || SectionRegistry.getInstance(application).isScanning()) {

            return;
        }

        try {
            if (!fileSystem.isShutDown() && fileSystem.isFile(remoteFilePath)) {

                DbxFileInfo fileInfo = fileSystem.getFileInfo(remoteFilePath);

                // A file reported with zero or negative size is skipped; a null info is not
                // rejected here.
                if (fileInfo != null && fileInfo.size <= 0) {
                    return;
                }

                String documentRemoteFilePath = remoteFilePath.getName();

                boolean wrongFile = false;
                boolean isWorkSpace = FormatConfig.isNoteFolder(documentRemoteFilePath);

                // Conflicted copies are logged and left in place, neither imported nor deleted.
                if (SyncHelper.isConflictedCopy(documentRemoteFilePath)) {
                    String hnfFile = documentRemoteFilePath;
                    try {
                        Log.d("TEST_SYNC", "ConflictedFile:hnfFile="
                                + hnfFile);
                    } catch (Exception fe) {
                        fe.printStackTrace();
                    }

                    return;
                }

                if (!HandyNoteAndroidApplication.isNoteOrMemoMimeType(documentRemoteFilePath) && !isWorkSpace) {
                    wrongFile = true;
                }

                //try to delete the bad file
                if (wrongFile) {
                    try {
                        // A delete failure is logged; the file is skipped either way.
                        fileSystem.delete(remoteFilePath);
                    } catch (Exception fe) {
                        fe.printStackTrace();
                    }
                    return;
                }

                // Two ids come from the name: docid, without its extension, is what gets posted
                // for import, while docId from extractSyncId drives the checks.
                String docid = SyncHelper.stripExtension(documentRemoteFilePath);
                // Only note folders are imported with blob support.
                boolean supportBlobImport = isWorkSpace;

                String docId = SyncHelper.extractSyncId(documentRemoteFilePath);

                if (!SyncHelper.isSyncId(docId)) {
                    return;
                }
                if (scanning) {
                    // During a scan, a file is imported only if its document is open in an
                    // activity or missing from the database, and no sync for it is done or under
                    // way.
                    if ((SyncHelper.isOpenInActivity(docId) || !DocumentDao.isExist(docId))
                            && !SyncManager2.getInstance().isCompleted(docId)
                            && !SyncManager2.getInstance().isActive(docId)) {
                        boolean fileExists = DbxFileWriter.existsRemote(fileSystem, docId);
                        if (!fileExists) {

                            SectionRegistry.getInstance(application).getHandler()
                                    .postImport(docid, supportBlobImport);
                        }
                    }
                } else {
                    if (!SyncManager2.getInstance().isCompleted(docId)
                            && !SyncManager2.getInstance().isActive(docId)) {
                        // The import is posted only when existsRemote returns false for the id.
                        boolean fileExists = DbxFileWriter.existsRemote(fileSystem, docId);
                        if (!fileExists) {
                            SectionRegistry.getInstance(application).getHandler()
                                    .postImport(docid, supportBlobImport);
                        }
                    }
                }
            }
        } catch (DbxException fe) {
            // Dropbox errors are logged and the file is skipped; other exceptions reach the
            // caller.
            fe.printStackTrace();
        }
    }
}

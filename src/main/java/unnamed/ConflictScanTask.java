/*
 * Scans the Dropbox document folder and tidies it. Conflicted copies are only logged. Entries
 * whose names are neither a note or memo type nor a note folder are deleted remotely. Remote files
 * for documents that exist locally and that SyncManager2 tracks as neither completed nor active
 * are deleted, and the local document is flagged as unsynced. The registry's scanning flag stays
 * set for the whole scan, which makes DocDownloadTask, DocSyncTask and handler message 2 bail out
 * meanwhile; when the scan ends, setting sync is stopped and a sync check (message 12) is posted.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dropbox.sync.android.DbxFileInfo;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

import java.util.HashMap;
import java.util.Map;

final class ConflictScanTask implements Runnable {
    private final Context context;
    final SectionRegistry registry;
    ConflictScanTask(SectionRegistry registry, Context context) {
        this.registry = registry;
        this.context = context;
    }

    @Override
    public final void run() {
        synchronized (registry.scanning) {
            // A run that finds the flag already set returns here, before the try, so it neither
            // clears the flag nor touches setting sync; only the run that set the flag reaches the
            // finally below.
            if (registry.scanning) {
                return;
            }
            registry.scanning = true;
            SyncHelper.refreshSettingSync();

        try {
            DbxFileSystem fs = registry.getFileSystem(context);
            if (fs == null || fs.isShutDown()) {
                return;
            }

            if (registry.isShuttingDown()) {
                return;
            }

            Map<String, String> docsMap = new HashMap<String, String>();
            try {
                for (DbxFileInfo info : fs.listFolder(DbxPaths.documentFolder())) {
                    DbxPath remoteFilePath = info.path;
                    // Subfolders listed in the document folder are skipped; only plain files are
                    // examined.
                    if (!fs.isFile(remoteFilePath)) {
                        continue;
                    }
                    String filename = remoteFilePath.getName();
                    // Conflicted copies stay in place; this pass only logs their names.
                    if (SyncHelper.isConflictedCopy(filename)) {
                        try {
                            Log.d("TEST_SYNC", "ConflictedFile2:hnfFile="+ filename);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        //删除文件名称不符合规则的文件
                        HandyNoteAndroidApplication.getInstance();
                        boolean bIsHFNFlie = HandyNoteAndroidApplication.isNoteOrMemoMimeType(filename) || FormatConfig.isNoteFolder(filename);
                        if (!bIsHFNFlie) {
                            try {
                                fs.delete(remoteFilePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            continue;
                        }

                        String docId = SyncHelper.extractSyncId(filename);
                        // Names that pass the type check but yield no valid sync id are left alone
                        // rather than deleted.
                        if (!SyncHelper.isSyncId(docId)) {
                            continue;
                        }

                        synchronized (SectionRegistry.LOCK) {
                            // Ids that SyncManager2 already tracks as completed or active are
                            // being handled there, so their remote files are not touched.
                            if (SyncManager2.getInstance().isCompleted(docId)) {
                                docsMap.put(docId, docId);
                                continue;
                            }
                            if (SyncManager2.getInstance().isActive(docId)) {
                                docsMap.put(docId, docId);
                                continue;
                            }

                            // The remote file is removed only when a local document with the id
                            // exists, and the same step leaves that local document marked as not
                            // synced.
                            boolean bDocExisit = DocumentDao.isExist(docId);
                            if (bDocExisit) {
                                try {
                                    fs.delete(remoteFilePath);
                                    DocumentDao.setSyncStatus(docId, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                }

            } catch (Exception e) {
                // A failure while listing or deleting ends the loop early; the outer finally still
                // clears the flag and posts the sync check.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit after the flag was set, including the early returns for a missing
            // file system or a shutdown in progress.
            registry.scanning = false;

            SyncHelper.stopSettingSync();

            registry.getHandler().postSyncChecks();
        }
        }
    }
}

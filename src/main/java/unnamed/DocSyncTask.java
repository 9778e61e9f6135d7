/*
 * Uploads one local document to Dropbox after handler message 0. The document is exported through
 * DocumentArchiver. The export callback writes either the exported file to the document path or
 * the returned text to the folder path, both named by SyncHelper.identity. It marks the id synced
 * in SyncManager2 when the write succeeds and posts a toast or an error. The outer finally removes
 * the id from SyncManager2's completed set, which SyncTask filled before posting the message, so
 * that loop can pick the id up again.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

import java.io.File;

final class DocSyncTask implements Runnable {
    final SectionRegistry registry;
    private final String docId;
    DocSyncTask(SectionRegistry sectionRegistry, String docId) {
        this.registry = sectionRegistry;
        this.docId = docId;
    }

    @Override
    public final void run() {
        try {
        // Returning here still runs the outer finally, which then calls removeCompleted with null.
        if (docId == null) {
            return;
        }

        final Context appContext = HandyNoteAndroidApplication.getInstance();
        if (appContext == null) {
            return;
        }
        final DbxFileSystem fs = registry.getFileSystem(appContext);
        if (fs == null || fs.isShutDown()) {
            return;
        }
        // The registry checks and the start of the export run while holding LOCK, so downloads,
        // imports, marks and shutdown wait for them.
        synchronized (SectionRegistry.LOCK) {
            try {
            if (registry.isShuttingDown()) {
                return;
            }
            if (registry.isScanning()) {
                return;
            }

            SectionRegistry.getInstance(appContext);
            if (!SectionRegistry.isNetworkReady(appContext)) {
                return;
            }

                DocumentArchiver.archiveDocumentById(docId, null, new DocumentArchiver.ExportListener() {
                    @Override
                    public void onExportFinished(String localPath, String docTitle, String docString) {
                        // If shutdown began during the export, the result is discarded and its
                        // temporary file deleted; nothing is written to Dropbox.
                        if (registry.isShuttingDown()) {
                            if (!StringUtils.isBlank(localPath)) {
                                FileUtils.deleteFile(new File(localPath));
                            }
                            return;
                        }

                        String syncId = SyncHelper.identity(docId);
                        // A non-blank localPath means an archive file was produced; a blank one
                        // means the exporter returned the content as docString, which goes to the
                        // folder path instead.
                        if (!StringUtils.isBlank(localPath)) {
                            Log.i("DropboxSync", "syncing doc start:" + localPath + ";fileName=" + syncId);

                            File hnfFile = new File(localPath);
                            if (hnfFile != null && hnfFile.exists()) {
                                DbxPath path = DbxPaths.documentPath(syncId);
                                if (DbxFileWriter.writeFile(docId, fs, path, hnfFile)) {
                                    SyncManager2.getInstance().markSynced(docId);
                                }

                                // The temporary export is deleted after the write attempt, and the
                                // upload message follows in both outcomes.
                                FileUtils.deleteFile(hnfFile);
                                String title = appContext.getString(R.string.sync_upload);
                                registry.handler.postMessage(title + ":" + docTitle, docId);
                            } else {
                                String title = appContext.getString(R.string.sync_upload);
                                String genaTitle = appContext.getString(R.string.sync_generate_hnf);
                                String failTitle = appContext.getString(R.string.sync_fail);
                                registry.handler.postError(title + " " + docTitle + " " + failTitle + ":" + genaTitle);
                            }
                        } else {
                            if (!StringUtils.isBlank(docString)) {
                                DbxPath path = DbxPaths.folderPath(syncId);
                                if (DbxFileWriter.writeText(docId, fs, path, docString)) {
                                    SyncManager2.getInstance().markSynced(docId);
                                }
                                String title = appContext.getString(R.string.sync_upload_folder);
                                registry.handler.postMessage(title + ":" + docTitle, docId);
                            } else {
                                String title = appContext.getString(R.string.sync_upload);
                                String genaTitle = appContext.getString(R.string.sync_generate_hnf);
                                String failTitle = appContext.getString(R.string.sync_fail);
                                registry.handler.postError(title + " " + docTitle + " " + failTitle + ":" + genaTitle);
                            }
                        }
                        Log.i("DropboxSync", "syncing doc end:" + localPath);
                    }
                }, true, ExportHelper.ExportFormat.note_keepLayout, true);
            } catch (Exception e) {
                // Errors from the checks or from starting the export are reported with the id; the
                // outer finally still releases it.
                e.printStackTrace();
                registry.handler.postError("Synced doc " + docId +" fail:" +e.getMessage());
            }
        }
        } finally {
            SyncManager2.getInstance().removeCompleted(docId);
        }
    }
}

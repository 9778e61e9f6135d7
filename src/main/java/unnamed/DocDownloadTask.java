/*
 * Fetches one remote document or folder entry after handler message 2. Ids that SyncManager2
 * already tracks, or that DbxFileWriter.existsRemote reports, are skipped. Otherwise, under
 * SectionRegistry.LOCK and only while the registry is neither shutting down nor scanning and the
 * network is usable, the file is opened and its sync status decides the next step. A latest,
 * cached file is imported at once when no local document has that id. An out-of-date or uncached
 * file becomes an active SyncManager2 entry with the registry's fileListener attached, so later
 * change callbacks drive the import.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

final class DocDownloadTask implements Runnable {
    private final String rawName;
    private final Context context;
    private final String docId;
    private final boolean inFolder;
    final SectionRegistry registry;
    DocDownloadTask(SectionRegistry sectionRegistry, Context context, String docId, boolean inFolder, String rawName) {
        this.registry = sectionRegistry;
        this.context = context;
        this.docId = docId;
        this.inFolder = inFolder;
        this.rawName = rawName;
    }

    @Override
    public final void run() {
        DbxFileSystem fs = registry.getFileSystem(context);
        if (fs == null || fs.isShutDown()) {
            return;
        }
        SyncManager2.getInstance();
        SyncManager2.isSyncEnabled();
        if (SyncManager2.getInstance().isCompleted(docId)) {
            return;
        }
        if (SyncManager2.getInstance().isActive(docId)) {
            return;
        }

        boolean exists = DbxFileWriter.existsRemote(fs, docId);
        if (exists) {
            return;
        }

        synchronized (SectionRegistry.LOCK) {
            if (registry.isShuttingDown()) {
                return;
            }
            if (registry.isScanning()) {
                return;
            }
            SectionRegistry.getInstance(context);
            if (SectionRegistry.isNetworkReady(context)) {
                // rawName is the full string posted with the message; inFolder (arg1 == 1 in the
                // handler) picks the folder path builder instead of the document one.
                DbxPath path = (inFolder) ? DbxPaths.folderPath(rawName) : DbxPaths.documentPath(rawName);

                DbxFile file = null;
                try {
                    file = fs.open(path);
                } catch (Exception e) {
                    e.printStackTrace();
                    String title = context.getString(R.string.sync_download);
                    String failTitle = context.getString(R.string.sync_fail);
                    registry.handler.postError(title + " " + docId + " " + failTitle + ":" + e.getMessage());
                    return;
                }
                if (file == null) {
                    return;
                }

                //开始更新或创建
                boolean currentIsLatest = true;
                // These defaults never reach the decision below: either both values are read from
                // the status or the catch returns.
                boolean bCached = true;
                try {
                    currentIsLatest = file.getSyncStatus().isLatest;
                    bCached = file.getSyncStatus().isCached;
                } catch (DbxException e) {
                    e.printStackTrace();
                    String title = context.getString(R.string.sync_download);
                    String failTitle = context.getString(R.string.sync_fail);
                    registry.handler.postError(title + " " + docId + " " + failTitle + ":" + e.getMessage());
                    if (file != null) {
                        file.close();
                    }
                    return;
                }
                Log.d("DropboxSync", "download:startUpdateOnBackgroundThread:currentIsLatest=" + currentIsLatest + ";bCached=" + bCached + ":docFile=" +path.getName());
                // Example: isLatest=true and isCached=true with no local row calls
                // importDocument(file, false); with a local row the file is simply closed.
                if (currentIsLatest && bCached) {
                    boolean bExist = DocumentDao.isExist(docId);
                    Log.d("DropboxSync", "download:startUpdateOnBackgroundThread:currentIsLatest=" + currentIsLatest + ";isExist=" + bExist);
                    if (!bExist) {
                        //文件不存在，导入
                        registry.importDocument(file, false);
                    }
                    if (file != null) {
                        file.close();
                        file = null;
                    }
                } else {
                    boolean bIsNewer = DocumentDao.isNewer(docId);
                    // When the remote is not the latest and the local copy is newer,
                    // SyncHelper.updateOpenDoc is called instead of overwriting the local copy.
                    if (!currentIsLatest && bIsNewer) {
                                SyncHelper.updateOpenDoc(docId);
                    }
                    // Ownership of the open file moves to the active entry and is left to
                    // fileListener and FileImportTask rather than closed here. Example:
                    // isLatest=false with a local copy that is not newer adds an entry with
                    // uploaded=false and keeps the file open.
                    if (!bIsNewer) {
                        FileEntry entry = new FileEntry();
                        entry.name = docId;
                        entry.dbxFile = file;
                        entry.uploaded = currentIsLatest;
                        SyncManager2.getInstance().addActive(entry);
                        file.addListener(registry.fileListener);
                    }
                    if (file != null && bIsNewer) {
                                file.close();
                                file = null;
                            }
                }
            }
        }
    }
}

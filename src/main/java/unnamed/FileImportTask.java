/*
 * Imports a changed remote file after handler message 5 by running importDocument under
 * SectionRegistry.LOCK with the update step enabled.
 */
package unnamed;

import com.dropbox.sync.android.DbxFile;

final class FileImportTask implements Runnable {
    private final DbxFile file;
    final SectionRegistry registry;
    FileImportTask(SectionRegistry sectionRegistry, DbxFile file) {
        this.registry = sectionRegistry;
        this.file = file;
    }

    @Override
    public final void run() {
        synchronized (SectionRegistry.LOCK) {
            String docId = null;
            try {
                docId = registry.importDocument(file, true);
            } finally {
                // When cancelActive returns false for the returned id, the listener is removed and
                // the file closed here. The id may be null after an early exit or an exception.
                if (!SyncManager2.getInstance().cancelActive(docId)) {
                    if (file != null) {
                        file.removeListener(registry.fileListener);
                        file.close();
                    }
                }
            }
        }
    }
}

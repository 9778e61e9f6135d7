// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder. This file: the state of the file system's sync, per direction.
package com.dropbox.sync.android;

public final class DbxSyncStatus {

    public static final class OperationStatus {
        public final boolean inProgress;
        public final DbxException failure;

        OperationStatus(boolean inProgress, DbxException failure) {
            this.inProgress = inProgress;
            this.failure = failure;
        }
    }

    public final boolean isSyncActive;
    public final OperationStatus download;
    public final OperationStatus upload;
    public final OperationStatus metadata;

    DbxSyncStatus(boolean isSyncActive, OperationStatus download, OperationStatus upload, OperationStatus metadata) {
        this.isSyncActive = isSyncActive;
        this.download = download;
        this.upload = upload;
        this.metadata = metadata;
    }

    public boolean anyInProgress() {
        return download.inProgress || upload.inProgress || metadata.inProgress;
    }

    public DbxException anyFailure() {
        if (download.failure != null) {
            return download.failure;
        }
        if (upload.failure != null) {
            return upload.failure;
        }
        return metadata.failure;
    }
}

// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder. This file: the state of one open file's version. The store is local, so every
// version is cached at once.
package com.dropbox.sync.android;

public final class DbxFileStatus {
    public final boolean isCached;
    public final boolean isLatest;
    public final long bytesTransferred;
    public final long bytesTotal;

    DbxFileStatus(boolean isCached, boolean isLatest, long bytes) {
        this.isCached = isCached;
        this.isLatest = isLatest;
        this.bytesTransferred = bytes;
        // Both counts are equal here; the library's differ while a transfer is under way.
        this.bytesTotal = bytes;
    }
}

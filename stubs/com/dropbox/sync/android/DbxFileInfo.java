// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder. This file: what the store knows of one file or folder.
package com.dropbox.sync.android;

import java.util.Date;

public final class DbxFileInfo {
    public final DbxPath path;
    public final boolean isFolder;
    public final long size;
    public final Date modifiedTime;

    DbxFileInfo(DbxPath path, boolean isFolder, long size, Date modifiedTime) {
        this.path = path;
        this.isFolder = isFolder;
        this.size = size;
        this.modifiedTime = modifiedTime;
    }
}

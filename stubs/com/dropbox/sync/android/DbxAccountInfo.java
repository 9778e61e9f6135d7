// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder. This file: the linked user's details.
package com.dropbox.sync.android;

public final class DbxAccountInfo {
    public final String displayName;
    public final String email;

    DbxAccountInfo(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }
}

// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder. This file: a linked account; it owns the folder that plays its Dropbox.
package com.dropbox.sync.android;

import java.io.File;

public final class DbxAccount {
    private final String userId;
    private final File root;
    private final DbxAccountInfo info;
    private boolean linked = true;

    DbxAccount(String userId, File root) {
        this.userId = userId;
        this.root = root;
        // The display name and email come from the user id, not from the account's real details.
        this.info = new DbxAccountInfo(userId, userId + "@localhost");
    }

    public String getUserId() {
        return userId;
    }

    public DbxAccountInfo getAccountInfo() {
        return info;
    }

    public boolean isLinked() {
        return linked;
    }

    void setUnlinked() {
        linked = false;
    }

    /** The local folder that holds this account's files. */
    File getRoot() {
        return root;
    }
}

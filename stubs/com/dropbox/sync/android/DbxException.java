// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder. This file: the error the file system reports.
package com.dropbox.sync.android;

import java.io.IOException;

public class DbxException extends IOException {
    private static final long serialVersionUID = 1L;

    public DbxException(String message) {
        super(message);
    }

    public DbxException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The path that was asked for does not exist. */
    public static class NotFound extends DbxException {
        private static final long serialVersionUID = 1L;

        public NotFound(String message) {
            super(message);
        }
    }
}

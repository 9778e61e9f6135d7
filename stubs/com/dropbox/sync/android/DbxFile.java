// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder. This file: an open handle on one file of the store. The handle remembers the
// version it opened; a newer version (written through another handle or found by a sync) makes it
// stale until update().
package com.dropbox.sync.android;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DbxFile {

    public interface Listener {
        void onFileChange(DbxFile file);
    }

    private final DbxFileSystem fs;
    private final DbxPath path;
    private final File local;
    private String version;
    private boolean closed;
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    DbxFile(DbxFileSystem fs, DbxPath path, File local) {
        this.fs = fs;
        this.path = path;
        this.local = local;
        this.version = DbxFileSystem.versionOf(local);
    }

    public DbxPath getPath() {
        return path;
    }

    public DbxFileInfo getInfo() throws DbxException {
        checkOpen();
        return fs.getFileInfo(path);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("file is closed: " + path);
        }
    }

    boolean isLatestVersion() {
        return version.equals(DbxFileSystem.versionOf(local));
    }

    public DbxFileStatus getSyncStatus() throws DbxException {
        checkOpen();
        // The file is always cached with all its bytes, where the library's status can show a
        // download or upload under way with partial counts.
        return new DbxFileStatus(true, isLatestVersion(), local.length());
    }

    /** The status of the newer version, or null when the handle already has the latest. */
    public DbxFileStatus getNewerStatus() throws DbxException {
        checkOpen();
        return isLatestVersion() ? null : new DbxFileStatus(true, true, local.length());
    }

    /** Moves the handle to the newer version; false when there was none. */
    public boolean update() throws DbxException {
        checkOpen();
        if (isLatestVersion()) {
            return false;
        }
        version = DbxFileSystem.versionOf(local);
        return true;
    }

    public InputStream getReadStream() throws IOException {
        checkOpen();
        if (!local.isFile()) {
            throw new DbxException.NotFound("no such file: " + path);
        }
        return new FileInputStream(local);
    }

    public String readString() throws IOException {
        InputStream in = getReadStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    /** A stream that replaces the file's content; the new version counts once it is closed. */
    public OutputStream getWriteStream() throws IOException {
        checkOpen();
        final File temp = new File(local.getParentFile(), "." + local.getName() + ".part");
        local.getParentFile().mkdirs();
        return new FilterOutputStream(new FileOutputStream(temp)) {
            private boolean done;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                super.close();
                if (!done) {
                    done = true;
                    commit(temp);
                }
            }
        };
    }

    public void writeString(String text) throws IOException {
        OutputStream out = getWriteStream();
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    private void commit(File temp) throws IOException {
        if (local.exists() && !local.delete()) {
            throw new DbxException("cannot replace " + path);
        }
        if (!temp.renameTo(local)) {
            throw new DbxException("cannot write " + path);
        }
        version = DbxFileSystem.versionOf(local);
        fs.changed(path, this);
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners fire only when another handle or a sync finds a newer version; the library also
     * fires them when a transfer's progress or the cache state changes.
     */
    void fireChanged() {
        for (Listener l : listeners) {
            l.onFileChange(this);
        }
    }

    public void close() {
        if (!closed) {
            closed = true;
            listeners.clear();
            fs.closed(this);
        }
    }
}

// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder (see DbxAccountManager). Every operation works on that folder at once, so there is
// never a transfer in progress; syncNowAndWait finds changes that others made to the folder and
// tells the path and file listeners, which the library calls on its own thread.
package com.dropbox.sync.android;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DbxFileSystem {

    public interface PathListener {
        enum Mode {
            PATH_ONLY, PATH_OR_CHILD, PATH_OR_DESCENDANT
        }

        void onPathChange(DbxFileSystem fs, DbxPath registeredPath, Mode registeredMode);
    }

    public interface SyncStatusListener {
        void onSyncStatusChange(DbxFileSystem fs);
    }

    private static final Map<String, DbxFileSystem> systems = new HashMap<String, DbxFileSystem>();

    private final File root;
    private boolean shutDown;
    private boolean syncing;
    private Map<DbxPath, String> snapshot = new HashMap<DbxPath, String>();
    private final List<DbxFile> openFiles = new CopyOnWriteArrayList<DbxFile>();
    private final List<Object[]> pathListeners = new CopyOnWriteArrayList<Object[]>();
    private final List<SyncStatusListener> statusListeners = new CopyOnWriteArrayList<SyncStatusListener>();
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "DbxFileSystem-callbacks");
        t.setDaemon(true);
        return t;
    });

    private DbxFileSystem(File root) {
        this.root = root;
        root.mkdirs();
        snapshot = scan();
    }

    public static DbxFileSystem forAccount(DbxAccount account) throws DbxException {
        if (account == null || !account.isLinked()) {
            throw new DbxException("account is not linked");
        }
        synchronized (systems) {
            String key = account.getRoot().getAbsolutePath();
            DbxFileSystem fs = systems.get(key);
            if (fs == null || fs.shutDown) {
                fs = new DbxFileSystem(account.getRoot());
                systems.put(key, fs);
            }
            return fs;
        }
    }

    static void release(DbxAccount account) {
        synchronized (systems) {
            DbxFileSystem fs = systems.remove(account.getRoot().getAbsolutePath());
            if (fs != null) {
                fs.shutDown();
            }
        }
    }

    static String versionOf(File f) {
        return f.exists() ? f.lastModified() + ":" + f.length() : "";
    }

    private File fileOf(DbxPath path) {
        return path.equals(DbxPath.ROOT) ? root : new File(root, path.toString().substring(1));
    }

    private void checkOpen() throws DbxException {
        if (shutDown) {
            throw new DbxException("file system is shut down");
        }
    }

    public boolean isShutDown() {
        return shutDown;
    }

    public void shutDown() {
        shutDown = true;
        for (DbxFile f : openFiles) {
            f.close();
        }
        pathListeners.clear();
        statusListeners.clear();
        callbacks.shutdown();
    }

    private DbxFileInfo infoOf(DbxPath path, File f) {
        return new DbxFileInfo(path, f.isDirectory(), f.isDirectory() ? 0 : f.length(), new Date(f.lastModified()));
    }

    public DbxFileInfo getFileInfo(DbxPath path) throws DbxException {
        checkOpen();
        File f = fileOf(path);
        if (!f.exists()) {
            throw new DbxException.NotFound("no such path: " + path);
        }
        return infoOf(path, f);
    }

    public List<DbxFileInfo> listFolder(DbxPath path) throws DbxException {
        checkOpen();
        File dir = fileOf(path);
        if (!dir.isDirectory()) {
            throw new DbxException.NotFound("no such folder: " + path);
        }
        List<DbxFileInfo> list = new ArrayList<DbxFileInfo>();
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File c : children) {
                // Names starting with a dot are hidden here, among them the .part files of
                // unfinished writes, though Dropbox itself keeps and lists dot-named files.
                if (!c.getName().startsWith(".")) {
                    list.add(infoOf(new DbxPath(path, c.getName()), c));
                }
            }
        }
        return list;
    }

    public boolean exists(DbxPath path) throws DbxException {
        checkOpen();
        return fileOf(path).exists();
    }

    public boolean isFile(DbxPath path) throws DbxException {
        checkOpen();
        return fileOf(path).isFile();
    }

    public boolean isFolder(DbxPath path) throws DbxException {
        checkOpen();
        return fileOf(path).isDirectory();
    }

    public void createFolder(DbxPath path) throws DbxException {
        checkOpen();
        File f = fileOf(path);
        if (!f.isDirectory() && !f.mkdirs()) {
            throw new DbxException("cannot create folder " + path);
        }
        changed(path, null);
    }

    /** Creates an empty file and opens it; the file must not exist yet. */
    public DbxFile create(DbxPath path) throws DbxException {
        checkOpen();
        File f = fileOf(path);
        if (f.exists()) {
            throw new DbxException("already exists: " + path);
        }
        try {
            f.getParentFile().mkdirs();
            if (!f.createNewFile()) {
                throw new DbxException("cannot create " + path);
            }
        } catch (java.io.IOException e) {
            throw new DbxException("cannot create " + path, e);
        }
        changed(path, null);
        return track(new DbxFile(this, path, f));
    }

    public DbxFile open(DbxPath path) throws DbxException {
        checkOpen();
        File f = fileOf(path);
        if (!f.isFile()) {
            throw new DbxException.NotFound("no such file: " + path);
        }
        return track(new DbxFile(this, path, f));
    }

    private DbxFile track(DbxFile file) {
        openFiles.add(file);
        return file;
    }

    void closed(DbxFile file) {
        openFiles.remove(file);
    }

    public void delete(DbxPath path) throws DbxException {
        checkOpen();
        File f = fileOf(path);
        if (!f.exists()) {
            throw new DbxException.NotFound("no such path: " + path);
        }
        if (!deleteTree(f)) {
            throw new DbxException("cannot delete " + path);
        }
        changed(path, null);
    }

    private static boolean deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        return f.delete();
    }

    /**
     * Looks for changes that others made to the folder since the last look, and tells the
     * listeners of the changed paths and the open handles of changed files.
     */
    public void syncNowAndWait() throws DbxException {
        checkOpen();
        setSyncing(true);
        try {
            // Only edits made to the folder from outside are found, since writes through this
            // object already updated the snapshot in changed(). The library instead uploads
            // pending changes and fetches the server's.
            Map<DbxPath, String> now = scan();
            for (Map.Entry<DbxPath, String> e : now.entrySet()) {
                if (!e.getValue().equals(snapshot.get(e.getKey()))) {
                    notifyChange(e.getKey(), null);
                }
            }
            for (DbxPath gone : snapshot.keySet()) {
                if (!now.containsKey(gone)) {
                    notifyChange(gone, null);
                }
            }
            snapshot = now;
        } finally {
            setSyncing(false);
        }
    }

    private void setSyncing(boolean on) {
        syncing = on;
        for (final SyncStatusListener l : statusListeners) {
            post(() -> l.onSyncStatusChange(this));
        }
    }

    private Map<DbxPath, String> scan() {
        Map<DbxPath, String> map = new HashMap<DbxPath, String>();
        scan(root, DbxPath.ROOT, map);
        return map;
    }

    private void scan(File dir, DbxPath path, Map<DbxPath, String> map) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.getName().startsWith(".")) {
                continue;
            }
            DbxPath p = new DbxPath(path, c.getName());
            if (c.isDirectory()) {
                map.put(p, "dir");
                scan(c, p, map);
            } else {
                map.put(p, versionOf(c));
            }
        }
    }

    /** A change made through this file system (by handle writer, or null). */
    synchronized void changed(DbxPath path, DbxFile writer) {
        File f = fileOf(path);
        if (f.exists()) {
            snapshot.put(path, f.isDirectory() ? "dir" : versionOf(f));
        } else {
            snapshot.remove(path);
        }
        notifyChange(path, writer);
    }

    private void notifyChange(DbxPath changed, DbxFile writer) {
        for (final DbxFile file : openFiles) {
            if (file != writer && file.getPath().equals(changed) && !file.isLatestVersion()) {
                post(file::fireChanged);
            }
        }
        for (Object[] entry : pathListeners) {
            final PathListener l = (PathListener) entry[0];
            final DbxPath p = (DbxPath) entry[1];
            final PathListener.Mode mode = (PathListener.Mode) entry[2];
            boolean hit;
            if (mode == PathListener.Mode.PATH_ONLY) {
                hit = changed.equals(p);
            } else if (mode == PathListener.Mode.PATH_OR_CHILD) {
                hit = changed.equals(p) || p.equals(changed.getParent());
            } else {
                hit = changed.isUnder(p);
            }
            if (hit) {
                post(() -> l.onPathChange(this, p, mode));
            }
        }
    }

    private void post(Runnable r) {
        if (!callbacks.isShutdown()) {
            callbacks.execute(r);
        }
    }

    public DbxSyncStatus getSyncStatus() throws DbxException {
        checkOpen();
        DbxSyncStatus.OperationStatus idle = new DbxSyncStatus.OperationStatus(false, null);
        // Upload and download always read idle and the metadata status simply follows the scan
        // flag, where the library reports its real transfers and their errors.
        return new DbxSyncStatus(syncing, idle, idle, new DbxSyncStatus.OperationStatus(syncing, null));
    }

    public void addPathListener(PathListener listener, DbxPath path, PathListener.Mode mode) {
        removePathListener(listener, path, mode);
        pathListeners.add(new Object[] { listener, path, mode });
    }

    public void removePathListener(PathListener listener, DbxPath path, PathListener.Mode mode) {
        for (Object[] entry : pathListeners) {
            if (entry[0] == listener && entry[1].equals(path) && entry[2] == mode) {
                pathListeners.remove(entry);
            }
        }
    }

    public void addSyncStatusListener(SyncStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeSyncStatusListener(SyncStatusListener listener) {
        statusListeners.remove(listener);
    }
}

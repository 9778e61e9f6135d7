// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder. This file: a path inside the store, always absolute, "/" separated.
package com.dropbox.sync.android;

public final class DbxPath implements Comparable<DbxPath> {
    public static final DbxPath ROOT = new DbxPath("/");

    private final String path;

    public DbxPath(String path) {
        String p = path == null ? "" : path.replace('\\', '/').trim();
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        this.path = p;
    }

    public DbxPath(DbxPath parent, String child) {
        this(parent.path + "/" + child);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DbxPath getParent() {
        if (path.equals("/")) {
            return null;
        }
        int i = path.lastIndexOf('/');
        return new DbxPath(i <= 0 ? "/" : path.substring(0, i));
    }

    /** True when this path is other or lies below it. */
    boolean isUnder(DbxPath other) {
        return path.equalsIgnoreCase(other.path)
                || other.path.equals("/")
                || path.toLowerCase().startsWith(other.path.toLowerCase() + "/");
    }

    @Override
    public String toString() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        // Dropbox paths are case-insensitive.
        return o instanceof DbxPath && ((DbxPath) o).path.equalsIgnoreCase(path);
    }

    @Override
    public int hashCode() {
        return path.toLowerCase().hashCode();
    }

    @Override
    public int compareTo(DbxPath o) {
        return path.compareToIgnoreCase(o.path);
    }
}

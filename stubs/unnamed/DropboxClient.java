// Stand-in for the Dropbox Core API client (not served; the code names it in this package): a
// working replacement whose "remote" store is a local folder, the same one the Dropbox Sync
// stand-in uses (files/dropbox/local). Signing in is a sign-in stand-in (see AuthActivity).
// This file: the calls, each done at once on the folder; uploads and downloads report their bytes
// and can be aborted part way.
package unnamed;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DropboxClient<S extends BaseSession> {
    /** Uploads over this size are refused, as the real service refuses them. */
    public static final long MAX_UPLOAD_SIZE = 150L * 1024 * 1024;

    private final S session;

    public DropboxClient(S session) {
        this.session = session;
    }

    public S getSession() {
        return session;
    }

    /** What the store knows of a file or folder; a folder's entry lists its contents. */
    public static class RemoteFile {
        public String path;
        public boolean isDir;
        public long bytes;
        public String modified;
        public String remoteId;
        public List<RemoteFile> contents;

        public String fileName() {
            int i = path.lastIndexOf('/');
            return i < 0 ? path : path.substring(i + 1);
        }

        public String getTitle() {
            return fileName();
        }
    }

    /** An upload that is ready to run; abort() from another thread stops it. */
    public static final class UploadJob {
        private final DropboxClient<?> client;
        private final File target;
        private final InputStream in;
        private final long length;
        private final TransferListener listener;
        private volatile boolean aborted;

        UploadJob(DropboxClient<?> client, File target, InputStream in, long length, TransferListener listener) {
            this.client = client;
            this.target = target;
            this.in = in;
            this.length = length;
            this.listener = listener;
        }

        public void abort() {
            aborted = true;
        }

        public RemoteFile upload() throws DropboxClientException {
            client.checkLinked();
            File part = new File(target.getParentFile(), "." + target.getName() + ".part");
            try {
                copy(in, new FileOutputStream(part), length, listener, this);
            } catch (DropboxClientException e) {
                part.delete();
                throw e;
            } catch (IOException e) {
                throw new NetworkException(e.getMessage());
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                part.delete();
                throw new NetworkException("cannot write " + target);
            }
            return entryOf(target, false);
        }
    }

    private static File root() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
        File root = new File(new File(app.getFilesDir(), "dropbox"), "local");
        root.mkdirs();
        return root;
    }

    private void checkLinked() throws UnlinkedException {
        if (!session.isAuthorized()) {
            throw new UnlinkedException("not signed in");
        }
    }

    private static String normalize(String path) {
        String p = path == null ? "/" : path.replace('\\', '/');
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.contains("/../") || p.endsWith("/..")) {
            throw new IllegalArgumentException("bad path " + path);
        }
        return p;
    }

    /**
     * Paths map straight onto local files, so where the file system tells case apart, /A and /a
     * are two entries, while Dropbox matches paths without regard to case.
     */
    private static File fileOf(String path) {
        String p = normalize(path);
        return p.equals("/") ? root() : new File(root(), p.substring(1));
    }

    private static RemoteFile entryOf(File f, boolean withContents) {
        RemoteFile e = new RemoteFile();
        String rootPath = root().getAbsolutePath();
        String abs = f.getAbsolutePath();
        e.path = abs.equals(rootPath) ? "/" : abs.substring(rootPath.length());
        e.isDir = f.isDirectory();
        e.bytes = e.isDir ? 0 : f.length();
        e.modified = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date(f.lastModified()));
        e.remoteId = e.path.toLowerCase(Locale.US);
        if (e.isDir && withContents) {
            e.contents = new ArrayList<RemoteFile>();
            File[] children = f.listFiles();
            if (children != null) {
                Arrays.sort(children);
                for (File c : children) {
                    // Names starting with a dot are left out. This hides unfinished .part uploads,
                    // but it also hides any real dot-file, which Dropbox itself would list.
                    if (!c.getName().startsWith(".")) {
                        e.contents.add(entryOf(c, false));
                    }
                }
            }
        }
        return e;
    }

    public RemoteFile createFolder(String path) throws DropboxClientException {
        checkLinked();
        File f = fileOf(path);
        if (f.exists()) {
            throw new ServerErrorException(403, "a file or folder already exists at " + normalize(path));
        }
        if (!f.mkdirs()) {
            throw new NetworkException("cannot create " + normalize(path));
        }
        return entryOf(f, true);
    }

    /** The entry at path; a folder's entry lists what it holds. */
    public RemoteFile getEntry(String path) throws DropboxClientException {
        checkLinked();
        File f = fileOf(path);
        if (!f.exists()) {
            throw new ServerErrorException(404, "not found: " + normalize(path));
        }
        return entryOf(f, true);
    }

    public RemoteFile downloadFile(String path, OutputStream out, TransferListener listener)
            throws DropboxClientException {
        checkLinked();
        File f = fileOf(path);
        if (!f.isFile()) {
            throw new ServerErrorException(404, "not found: " + normalize(path));
        }
        try {
            copy(new FileInputStream(f), out, f.length(), listener, null);
        } catch (IOException e) {
            throw new NetworkException(e.getMessage());
        }
        return entryOf(f, false);
    }

    /** Readies an upload of length bytes from in to path (replacing what is there). */
    public UploadJob prepareUpload(String path, InputStream in, long length, TransferListener listener)
            throws DropboxClientException {
        checkLinked();
        if (length > MAX_UPLOAD_SIZE) {
            throw new FileTooBigException(length + " bytes is over the upload limit");
        }
        File target = fileOf(path);
        target.getParentFile().mkdirs();
        return new UploadJob(this, target, in, length, listener);
    }

    private static void copy(InputStream in, OutputStream out, long length, TransferListener listener,
            UploadJob job) throws DropboxClientException {
        long done = 0;
        byte[] buf = new byte[16 * 1024];
        try {
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (job != null && job.aborted) {
                        throw new PartialTransferException("aborted after " + done + " bytes");
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) {
                        // Called after every 16 KB chunk with the running total only. The Dropbox
                        // client's progress listener also gets the total size and is throttled by
                        // its progress interval.
                        listener.onTransferred(done);
                    }
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new NetworkException(e.getMessage());
        }
        if (length >= 0 && done != length) {
            throw new PartialTransferException(done + " of " + length + " bytes");
        }
    }
}

/*
 * Unpacks a zip stream entry by entry into a folder, checking each entry's resolved path against
 * the folder's canonical path. It also loads one entry of a zip file into a byte array, so the
 * archive is closed before the caller reads anything. Both methods copy through a 16 KB buffer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives (.hnf notes, theme packages, Evernote zips) from a stream into a folder, and
 * reads single entries of an archive file.
 */
public final class StreamCopier {

	private StreamCopier() {
	}

	/**
	 * Writes every entry of the archive under targetDir (created if missing); entries that would
	 * land outside targetDir are refused. The callback hears the bytes written so far, with the
	 * total unknown (-1). The stream is left open for the caller to close.
	 *
	 * @return false when the stream holds no entry
	 */
	public static boolean unzip(InputStream in, String targetDir, ProgressCallback callback) throws IOException {
		File dir = new File(targetDir);
		dir.mkdirs();
		// The trailing separator stops a sibling folder sharing the prefix from passing the check.
		// For a target of /data/notes, the path /data/notes2/x fails.
		String root = dir.getCanonicalPath() + File.separator;
		ZipInputStream zip = new ZipInputStream(in);
		byte[] buf = new byte[16 * 1024];
		long done = 0;
		long last = 0;
		// With no callback the interval is 0. With a callback, progress is reported at most once
		// per interval in milliseconds. The first chunk reports at once, because last starts at 0.
		long interval = callback != null ? callback.getInterval() : 0;
		boolean any = false;
		ZipEntry entry;
		while ((entry = zip.getNextEntry()) != null) {
			any = true;
			File target = new File(dir, entry.getName());
			if (!target.getCanonicalPath().startsWith(root)) {
				throw new IOException("zip entry outside the target folder: " + entry.getName());
			}
			if (entry.isDirectory()) {
				target.mkdirs();
				continue;
			}
			// The parent is created here as well, because an entry may come before its folder
			// entry or have none.
			target.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(target);
			try {
				int n;
				// read returns -1 at the end of the current entry, so this loop ends per entry
				// while the outer loop moves to the next one.
				while ((n = zip.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					long now = System.currentTimeMillis();
					if (callback != null && now - last >= interval) {
						last = now;
						callback.onProgress(done, -1);
					}
				}
			} finally {
				out.close();
			}
		}
		return any;
	}

	/** The named entry of the archive at zipPath, read into memory; null when it has none. */
	public static InputStream openEntry(String zipPath, String entryName) throws IOException {
		ZipFile zip = new ZipFile(zipPath);
		try {
			ZipEntry entry = zip.getEntry(entryName);
			if (entry == null) {
				// The finally block still closes the zip when the entry is missing.
				return null;
			}
			InputStream in = zip.getInputStream(entry);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[16 * 1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			// The bytes are copied into memory because the ZipFile, and with it the entry stream,
			// is closed in finally before the caller can read.
			return new ByteArrayInputStream(out.toByteArray());
		} finally {
			zip.close();
		}
	}
}

/*
 * Reads at most eight leading bytes and compares them with four signatures. The file is closed
 * before the comparisons start.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Tells a picture file's type from its first bytes, with the media type numbers of the platform's
 * media scanner (JPEG 31, GIF 32, PNG 33, BMP 34).
 */
public final class FileSniffer {
	public static final int TYPE_JPEG = 31;
	public static final int TYPE_GIF = 32;
	public static final int TYPE_PNG = 33;
	public static final int TYPE_BMP = 34;

	private FileSniffer() {
	}

	public static final class SniffResult {
		public int type;
		public String mimeType;

		SniffResult(int type, String mimeType) {
			this.type = type;
			this.mimeType = mimeType;
		}
	}

	/**
	 * The type of the file, or null when it can't be read or is none of these.
	 */
	public static SniffResult sniff(String path) {
		if (path == null) {
			return null;
		}
		// Eight bytes is the longest signature checked.
		byte[] head = new byte[8];
		int n = 0;
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			int r;
			// read may return fewer bytes than asked for, so it is called until eight are in or
			// the file ends.
			while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) {
				n += r;
			}
		} catch (Exception e) {
			// A file that can't be opened or read gives null, the same as an unknown type.
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
		if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
			return new SniffResult(TYPE_JPEG, "image/jpeg");
		}
		if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
			return new SniffResult(TYPE_GIF, "image/gif");
		}
		// PNG needs all eight bytes read, so a file shorter than eight bytes is never reported as
		// PNG even when its first four bytes match.
		if (n >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
			return new SniffResult(TYPE_PNG, "image/png");
		}
		if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
			return new SniffResult(TYPE_BMP, "image/bmp");
		}
		return null;
	}
}

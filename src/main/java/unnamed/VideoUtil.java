package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Reads what the media store knows of a picked video.
 */
public final class VideoUtil {
	private VideoUtil() {
	}

	public static final class MediaInfo {
		public long id;
		public String title;
		public String path;
		public long size;
		public String mimeType;
	}

	/**
	 * The video's id, title, file, size and type; for a file:// uri only the file. Null when the
	 * file or the media store row is missing.
	 */
	public static MediaInfo queryMediaInfo(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}
		MediaInfo media = new MediaInfo();
		// For file uris, id and mimeType stay at 0 and null.
		if ("file".equals(uri.getScheme())) {
			media.path = uri.getPath();
			File file = new File(media.path);
			if (!file.exists()) {
				return null;
			}
			media.title = file.getName();
			media.size = file.length();
			return media;
		}
		// The order of this array fixes the indices 0 to 4 read below.
		String[] columns = new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.SIZE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATA };
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, columns, null, null, null);
			if (c == null || !c.moveToFirst()) {
				return null;
			}
			media.id = c.getLong(0);
			media.title = c.getString(1);
			media.size = c.getLong(2);
			media.mimeType = c.getString(3);
			media.path = c.getString(4);
			// A row without a DATA path counts as missing, so a non-null result always has a path.
			return media.path != null ? media : null;
		} catch (Exception e) {
			// Any exception from the query or the cursor also gives null rather than propagating.
			return null;
		} finally {
			// The cursor is closed on every exit, including the early null return and an
			// exception.
			if (c != null) {
				c.close();
			}
		}
	}
}

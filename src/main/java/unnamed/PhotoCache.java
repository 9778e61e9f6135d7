/*
 * Looks up the single most recently modified image in the device's external media store and copies
 * its row into an Entry. Each call to get runs a fresh query, and nothing is kept between calls.
 * The cursor is always closed, and any failure while querying or reading gives null rather than an
 * exception.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * The newest picture of the device's media store, as the camera leaves it after a shot.
 */
public final class PhotoCache {
	private PhotoCache() {
	}

	/**
	 * A picture to insert: its file, its copy in the document's resources, and its size.
	 */
	public static class Entry {
		public long id;
		public String title;
		public String path;
		public String url;
		public String mimeType;
		public int width;
		public int height;
		/** Last change of the file, in seconds. */
		public long modifiedSeconds;
	}

	/**
	 * The newest picture, or null when there is none or the media store can't be read.
	 */
	public static Entry get(Context context) {
		String[] columns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED,
				MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT };
		Cursor c = null;
		try {
			// Sorting by modification time, newest first, makes the first row the wanted picture;
			// no selection is passed, so every external image is a candidate.
			c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " desc");
			if (c == null || !c.moveToFirst()) {
				return null;
			}
			Entry entry = new Entry();
			// Column indexes follow the order of the columns array: 0 is the id and 6 the height.
			entry.id = c.getLong(0);
			entry.title = c.getString(1);
			entry.path = c.getString(2);
			// url starts out equal to the file path.
			entry.url = entry.path;
			entry.mimeType = c.getString(3);
			entry.modifiedSeconds = c.getLong(4);
			entry.width = c.getInt(5);
			entry.height = c.getInt(6);
			return entry;
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}

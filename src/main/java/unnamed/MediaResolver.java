package unnamed;

import android.app.Activity;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;

/**
 * 多媒体文件信息解析器
 * @see android.database.Cursor
 */
public final class MediaResolver {

	/**
	 * 文件基本信息
	 */
	public static final class FileInfo {
		public long id;
		public String title;
		public long size;
		public String path;
		public String mimeType;
	}

	/**
	 * 解析文件
	 * 
	 * @param activity
	 * @param uri
	 *            源
	 * 
	 * @return
	 */
	public static FileInfo resolveFile(Activity activity, Uri uri) {
		// A null activity or uri yields null instead of an empty FileInfo.
		if (activity == null || uri == null) {
			return null;
		}

		// Chosen by the release prefix: "4.4.2" takes the CursorLoader branch, "2.3.7" the second,
		// and anything else, such as "5.0" or "10", the last.
		String vs = Build.VERSION.RELEASE;
		FileInfo file = new FileInfo();

		String[] filterMediaColmns = new String[] { BaseColumns._ID,
				MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.SIZE,
				MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };

		String u = uri.toString();
		if (u.startsWith("file://")) {
			// 直接截取URI中的路径
			file.path = uri.getPath();
			return file;
		} else if (vs != null && vs.length() > 0 && vs.charAt(0) == '4') {
			CursorLoader loaer = new CursorLoader(activity, uri,
					filterMediaColmns, null, null, null);
			// loadInBackground runs the query on the calling thread.
			Cursor cursor = loaer.loadInBackground();

			// A null cursor returns an empty FileInfo, while a cursor with zero rows returns null.
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					fillFileInfo(cursor, file);
				} else {
					cursor.close();
					return null;
				}
				cursor.close();
			}
			return file;
		} else if (vs != null && vs.startsWith("2.3")) {
			// 版本号以2.3开头
			Cursor cursor = activity.managedQuery(uri, filterMediaColmns, null,
					null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					fillFileInfo(cursor, file);
				} else {
					cursor.close();
					return null;
				}
				cursor.close();
			}
			return file;

		} else {
			// 其它版本：查询并交由Activity管理游标
			@SuppressWarnings("deprecation")
			Cursor cursor = activity.managedQuery(uri, filterMediaColmns, null,
					null, null);

			if (cursor != null) {
				activity.startManagingCursor(cursor);
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					fillFileInfo(cursor, file);
				} else {
					cursor.close();
					return null;
				}
				activity.stopManagingCursor(cursor);
				cursor.close();
			}

			return file;
		}

	}

	/**
	 * Every value is read before any field is assigned, so a failing column lookup leaves the
	 * FileInfo untouched and is only printed.
	 */
	private static void fillFileInfo(Cursor cursor, FileInfo file) {
		if (cursor == null || file == null)
			return;
		try {
			long id = cursor.getLong(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			String title = cursor.getString(cursor
					.getColumnIndex(MediaStore.MediaColumns.TITLE));
			long size = cursor.getLong(cursor
					.getColumnIndex(MediaStore.MediaColumns.SIZE));
			// The path is stored as read from the cursor.
			String path = cursor.getString(
					cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
			String mimeType = cursor.getString(cursor
					.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));

			file.title = title;
			file.path = path;
			file.size = size;
			file.mimeType = mimeType;
			file.id = id;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

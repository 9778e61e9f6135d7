package unnamed;

import android.app.Activity;
import android.content.CursorLoader;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;

import java.io.IOException;

public final class PhotoUtil {
	
	public static final class MediaInfo {
		public long id;
		public String title;
		public String path;
		public long size;
		public String mimeType;
	}
	
	public static MediaInfo queryMediaInfo(Activity context, Uri imageUri) {
		if (context == null || imageUri == null) {
			return null;
		}
		String sysver = Build.VERSION.RELEASE;
		MediaInfo media = new MediaInfo();
		String urlString = imageUri.toString();
		// The file is accepted only if readImageSize reports both dimensions nonzero.
		if (urlString.startsWith("file://")) {
			media.path = imageUri.getPath();
			int[] size = ImageUtil.readImageSize(media.path);
			if (size[0] != 0 && size[1] != 0) {
				return media;
			} else {
				// file not found or cannot read. 
				return null;
			}
		} else {
			// Release strings starting with '4' use CursorLoader, whose loadInBackground runs the
			// query synchronously on the calling thread here. Those starting with "2.3", and all
			// others, use managedQuery; the last branch also attaches and detaches the cursor from
			// the activity around the read.
			if (sysver != null && sysver.length() > 0 && sysver.charAt(0) == '4') {
				// Android 4.x
				String[] columns = new String[] {
						MediaStore.Images.Media._ID,
						MediaStore.Images.Media.TITLE,
						MediaStore.Images.Media.SIZE,
						MediaStore.Images.Media.MIME_TYPE,
						MediaStore.Images.Media.DATA
				};
				CursorLoader loader = new CursorLoader(context, imageUri, columns, null, null, null);
				Cursor c = loader.loadInBackground();
				// A null cursor still returns the record with default fields, while an empty
				// cursor returns null.
				if (c != null) {
					c.moveToFirst();
					if (c.getCount() <= 0) {
						c.close();
						return null;
					}
					fillMediaInfo(c, media);
					c.close();
				}
			} else if (sysver != null && sysver.startsWith("2.3")) {
		        Cursor c = context.managedQuery(imageUri, new String[] {Media._ID, Media.TITLE, Media.SIZE, Media.MIME_TYPE, Media.DATA}, null, null, null);
		        if (c != null) {
			        c.moveToFirst();
					if (c.getCount() <= 0) {
						c.close();
						return null;
					}
			        fillMediaInfo(c, media);
			        c.close();
		        }
			} else {
		        Cursor c = context.managedQuery(imageUri, new String[] {Media._ID, Media.TITLE, Media.SIZE, Media.MIME_TYPE, Media.DATA}, null, null, null);
		        if (c != null) {
			        context.startManagingCursor(c);
			        c.moveToFirst();
					if (c.getCount() <= 0) {
						c.close();
						return null;
					}
			        fillMediaInfo(c, media);
			        context.stopManagingCursor(c);
			        c.close();
		        }
			}
			return media;
		}
	}
	
	/**
	 * All five columns are read before any field is assigned, so an exception while reading,
	 * caught below, leaves the record untouched rather than half filled.
	 */
	private static void fillMediaInfo(Cursor c, MediaInfo media) {
		if (c != null && media != null) {
			try {
				long mediaId = c.getLong(c.getColumnIndex(MediaStore.Images.Media._ID));
				String mediaTitle = c.getString(c.getColumnIndex(MediaStore.Images.Media.TITLE));
				long mediaSize = c.getLong(c.getColumnIndex(MediaStore.Images.Media.SIZE));
				String mediaData = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
				String mimeType = c.getString(c.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
				media.title = mediaTitle;
				media.path = mediaData;
				media.size = mediaSize;
				media.mimeType = mimeType;
				media.id = mediaId;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Raw EXIF strings as returned by readExifInfo, each null where the tag is absent.
	 */
	public static final class ExifInfo {
		public String dateTime;
		public String fNumber;
		public String artist;
		public String exposureTime;
	}
	
	/**
	 * The whole result is null unless the file sniffs as type 31 and its EXIF can be opened.
	 */
	public static ExifInfo readExifInfo(String filePath) {
		FileSniffer.SniffResult fileType = FileSniffer.sniff(filePath);
		if (fileType != null) {
			if (fileType.type == 31) {
				ExifInterface exif = null;
				try {
					exif = new ExifInterface(filePath);
				} catch (IOException e) {
					Log.e("PhotoUtil", "cannot read exif", e);
				}
				if (exif != null) {
					ExifInfo info = new ExifInfo();
					String att1 = exif.getAttribute("DateTime");
					String att2 = exif.getAttribute("FNumber");
					String att3 = exif.getAttribute("Artist");
					String att4 = exif.getAttribute("ExposureTime");
					
					info.dateTime = att1;
					info.fNumber = att2;
					info.artist = att3;
					info.exposureTime = att4;
					return info;
				}
			}
		}
		return null;
	}		

}

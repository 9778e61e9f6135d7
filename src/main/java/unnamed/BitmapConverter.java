/*
 * Builds VIEW intents from file paths, URLs and "###"-joined link strings. It also writes bitmaps
 * into the clip, page and thumbnail directories taken from Paths, computes thumbnail and capped
 * sizes, and loads bitmaps from assets or plain files. The save methods create their target
 * directory first and then delegate to writeBitmap, which compresses at quality 85. Page bitmaps
 * and their thumbnails share file names, so deleting a page bitmap also removes the thumbnail of
 * the same name. All state is held in public static fields shared by every caller.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dorlanex.core.config.Paths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class BitmapConverter {
	public static final HashMap<String, Boolean> flagCache;
	public static boolean thumbsEnabled;
	public static boolean pendingFlag;
	public static final int[] indexTable;
	public static HashMap<String, Bitmap> bitmapCache;
	public static int sampleLimit;
	public static final LongConfig searchCache;
	public static String errorImageName;

	static
	{
		flagCache = new HashMap();
		thumbsEnabled = false;
		pendingFlag = false;

		// Each of the nine slots holds its own index, 0 through 8.
		indexTable = new int[9];
		indexTable[0] = 0;
		indexTable[1] = 1;
		indexTable[2] = 2;
		indexTable[3] = 3;
		indexTable[4] = 4;
		indexTable[5] = 5;
		indexTable[6] = 6;
		indexTable[7] = 7;
		indexTable[8] = 8;

		bitmapCache = new HashMap();
		sampleLimit = 3;
		searchCache = new LongConfig("searchResource", "lastTime", 0L);
		errorImageName = "error.png.cp";
	}

	/**
	 * Maps a type code to a fixed target component. Types 5 and 6, and any code not listed here,
	 * give null, so the intent is not pinned to a component.
	 */
	private static ComponentName getComponentForType(int type) {
		ComponentName component = null;
		if (type == 4) {
			component = new ComponentName("com.dorlanex.wjreader", "com.dorlanex.wjreader.book.android.XBook");
		} else if (type == 10) {
			component = ActivityComponents.pageComponent;
		} else if ((type == 6) || (type == 5)) {
			component = null;
		}
		else if (type == 7) {
			component = new ComponentName("com.android.music", "com.android.music.MediaPlaybackActivity");
		} else if (type == 8) {
			component = new ComponentName("com.dorlanex.wjbrowser", "com.dorlanex.wjbrowser.activities.MainActivity");
		}
		return component;
	}

	/**
	 * Fixes the type to 8, so the intent is pinned to the type-8 component.
	 */
	public static Intent viewIntentFor(String url)
	{
		return buildViewIntent(8, url, false);
	}

	/**
	 * When ignoreComponent is false and the type maps to a component, the intent is pinned to it.
	 * A src naming an existing local file becomes a file Uri, typed with its MIME type unless that
	 * type is blank. Any other string is parsed as a Uri as it stands.
	 */
	public static Intent buildViewIntent(int type, String src, boolean ignoreComponent) {
		Intent intent = new Intent();
		if (!ignoreComponent) {
			ComponentName component = getComponentForType(type);
			if (component != null) {
				intent.setComponent(component);
			}
		}
		intent.addFlags(268435456);
		intent.setAction("android.intent.action.VIEW");
		File file = new File(src);
		if (file.exists()) {
			String mimeType = FileUtils.getMimeType(ScreenManager.getContext(), file);
			if (StringUtils.isBlank(mimeType))
				intent.setData(Uri.fromFile(file));
			else
				intent.setDataAndType(Uri.fromFile(file), mimeType);
		}
		else
		{
			intent.setData(Uri.parse(src));
		}
		return intent;
	}

	// Fields are separated by "###": target, type, then an optional index and component
	public static final Intent buildPageIntent(String link)
	{
		Object result = null;
		// Returns null for a blank link or for one without a second field.
		if ((StringUtils.isBlank(link)) || (link.split("###").length <= 1)) {
			return (Intent)result;
		}
		String[] arr = link.split("###");

		String path = arr[0];
		String type = arr[1];
		// A type field that does not parse as an int falls back to 8.
		int i = 8;
		try {
			i = Integer.parseInt(type);
		}
		catch (Exception ignored) {
		}
		Object pageIntent;
		// Type 10 opens a page by id. It uses only the first field and ignores any index or
		// component fields.
		if (i == 10) {
			pageIntent = new Intent();
			((Intent)pageIntent).setComponent(getComponentForType(10));
			((Intent)pageIntent).setAction("com.dorlanex.action.page.openpage");
			((Intent)pageIntent).putExtra("pageId", path);
			return (Intent)pageIntent;
		}
		
		String index = null;
		if (arr.length > 2) {
			index = arr[2];
		}
		Intent intent = buildViewIntent(i, path, false);
		if (index != null) {
			intent.putExtra("index", index);
		}
		if (arr.length < 4) {
			return intent;
		}
		// With exactly four fields, fields 2 and 3 name the component, so field 2 is both the
		// index extra and the package. For example, "a###4###p###c" gives index "p" and component
		// (p, c). With five or more fields, fields 3 and 4 are used.
		String value1;
		if (arr.length == 4)
			value1 = arr[2];
		else {
			value1 = arr[3];
		}
		String value2;
		if (arr.length == 4)
			value2 = arr[3];
		else {
			value2 = arr[4];
		}
		// If either part is empty, the intent keeps whatever component buildViewIntent chose from
		// the type.
		if ((StringUtils.isEmptyOrNullString(value1)) || (StringUtils.isEmptyOrNullString(value2))) return intent;
		intent.setComponent(new ComponentName(value1, value2));
		return intent;
	}

/**
 * Thumbnails live in a subfolder named 10 under the thumbnail path. saveScaledThumb writes there
 * and deletePageBitmap cleans it up.
 */
private static String thumbnailDir()
  {
    return Paths.thumbnailPath() + "/" + 10;
  }

	public static String pageBitmapDir()
	{
		return Paths.pageBitmapPath();
	}

	/**
	 * Returns the destination path, or null for a null bitmap or a thrown exception. The bitmap is
	 * recycled after writing. writeBitmap catches its own write errors, so a returned path does
	 * not prove the file was written.
	 */
	public static String saveClipBitmap(String fileName, Bitmap bitmap, Bitmap.CompressFormat format)
	{
		String str = null;
		try {
			if (bitmap != null) {
				String clipDir = Paths.clipPath();
				String destPath = clipDir + "/" + fileName;
				File file = new File(clipDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				writeBitmap(destPath, bitmap, format, true);
				str = destPath;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * Same flow as saveClipBitmap, but into the page bitmap directory, and the bitmap is not
	 * recycled, so the caller can keep using it.
	 */
	public static String savePageBitmap(String fileName, Bitmap bitmap, Bitmap.CompressFormat format) {
		String str = null;
		try {
			if (bitmap != null) {
				String pageBitmapDir = Paths.pageBitmapPath();
				String destPath = pageBitmapDir + "/" + fileName;
				File file = new File(pageBitmapDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				writeBitmap(destPath, bitmap, format, false);
				str = destPath;
			}
		}
		catch (Exception ignored) {
		}
		return str;
	}

	/**
	 * If delete returns false, the file is scheduled for deletion at exit. Returns false only when
	 * an exception is thrown, and otherwise also removes the thumbnail of the same name.
	 */
	public static boolean deletePageBitmap(String fileName) {
		String pagePath = Paths.pageBitmapPath();
		String path = pagePath + "/" + fileName;
		File file = new File(path);
		try {
			if (!file.delete())
				file.deleteOnExit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		File thumbFile = new File(thumbnailDir() + "/" + fileName);
		if (thumbFile.exists()) {
			thumbFile.delete();
		}
		return true;
	}

	/**
	 * Decodes the source file and writes it under the page-thumb path, recycling the decoded
	 * bitmap. A failed decode writes nothing.
	 */
	public static void saveThumbFromFile(String srcPath, String fileName, Bitmap.CompressFormat format)
	{
		Bitmap bitmap = ThumbnailLoader.decodeBitmap(srcPath);
		try
		{
			if (bitmap != null)
			{
				String thumbDir = Paths.pageThumbBitmapPath();
				String destPath = thumbDir + "/" + fileName;
				File dir = new File(thumbDir);
				if (!dir.exists()) dir.mkdirs();
				writeBitmap(destPath, bitmap, format, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveScaledThumb(Bitmap bitmap, String fileName, Bitmap.CompressFormat format)
	{
		if (bitmap == null)
		{
			return;
		}
		Bitmap scaledBitmap;
		File dir;
		// The box starts at 100 by 100 and is raised to at least 120 by 200, so it always ends up
		// 120 wide and 200 high.
		int[] maxSize = new int[2];
		maxSize[0] = 100;
		maxSize[1] = 100;
		int limit = maxSize[0];
		if (limit < 120) {
			maxSize[0] = 120;
		}
		if ((limit = maxSize[1]) < 200) {
			maxSize[1] = 200;
		}
		try
		{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float ratio1 = (float) maxSize[0] / width;
			float ratio2 = (float) maxSize[1] / height;
			// Scaling by the smaller ratio keeps the aspect ratio. For example, 600x400 gives
			// min(0.2, 0.5) = 0.2, so the result is 120x80. Smaller images are enlarged: 60x50
			// gives a factor of 2, so 120x100.
			float scale = Math.min(ratio1, ratio2);
			int newWidth = (int)(scale * width);
			int newHeight = (int)(scale * height);
			scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
			if (scaledBitmap == null) return;

			String thumbDir = thumbnailDir();
			File thumbFile = new File(thumbDir + "/" + fileName);
			dir = new File(thumbDir);
			if (!dir.exists()) dir.mkdirs();

			try {
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(thumbFile), 1024);
				scaledBitmap.compress(format, 85, out);
				out.flush();
				out.close();
			}
			catch (Exception e) {
				e.printStackTrace();
				return;
			}
			finally {
				// Recycles only the scaled copy and never the caller's bitmap, since
				// createScaledBitmap can return the same object.
				if (scaledBitmap != null && scaledBitmap != bitmap)
					scaledBitmap.recycle();
			}
		}
		catch (OutOfMemoryError ignored)
		{
			return;
		}
	}

	/**
	 * Returns null for a null bitmap or a blank path. Otherwise it returns the path even when
	 * compressing or writing failed, because that inner failure is only printed. The bitmap is
	 * recycled only when recycle is true.
	 */
	public static String writeBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format, boolean recycle)
	{
		File file = null;
		try
		{
			if (bitmap != null) {
				if (!StringUtils.isBlank(path)) {
					file = new File(path);
					try
					{
						BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
						bitmap.compress(format, 85, out);
						out.flush();
						out.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					if (!recycle) return path;
					bitmap.recycle();
					return path;
				}
				return null;
			}
			return null;
		} catch (Exception ignored) {
		}
		return null;
	}

	public static String xmlBitmapPath(String file, String index)
	{
		return Paths.docPath() + "/" + file + "/" + index + ".xml.bitmap";
	}

	// Caps both sides at 512; when both exceed it, the larger side is computed from the smaller one
	public static int[] fitSize(int width, int height) {
		// For example, 1024x2048 gives 512/1024*2048 = 1024, which is capped to 512. So whenever
		// both sides exceed 512 the result is 512x512, and a single oversized side is simply
		// clamped.
		int[] size2 = new int[2];
		int size = 512;
		if ((width > size) && (height > size)) {
			if (width < height) {
				height = Math.min((int)((float) size / width * height), size);
				width = size;
			} else {
				width = Math.min((int)((float) size / height * width), size);
				height = size;
			}
		} else if ((width <= size) && (height > size))
			height = size;
		else if ((width > size) && (height <= size)) {
			width = size;
		}

		size2[0] = width;
		size2[1] = height;
		return size2;
	}

	/**
	 * Uses option 0 and all flags false.
	 */
	public static Bitmap loadBitmap(Context context, String path) {
		return loadBitmapWithOptions(context, path, 0, false, false, false);
	}

	public static Bitmap loadBitmapWithOptions(Context context, String path, int option, boolean recycle, boolean isPixel, boolean extraOption)
	{
		Bitmap result = null;
		if ((context == null) || (StringUtils.isBlank(path)))
		{
			return result;
		}
		// Asset paths lose the android_asset prefix and the leading slash before being opened
		// through AssetManager, and the stream is closed in finally. Any other path is decoded
		// straight from the file. A null context or a blank path returns null.
		if (Paths.isAssetPath(path)) {
			if (path.startsWith("file:///android_asset")) {
				path = path.substring("file:///android_asset".length());
			}
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
			InputStream is = null;
			try {
				is = context.getAssets().open(path);
				result = ImageUtil.decodeStream(is, option, recycle, isPixel, extraOption);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (is != null) {
					try {
						is.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			result = ImageUtil.decodeFileWithOptions(path, option, recycle, isPixel, extraOption);
		}
		return result;
	}
}

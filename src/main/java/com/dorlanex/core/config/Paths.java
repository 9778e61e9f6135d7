/*
 * Builds the string paths and file URIs the app uses for its storage areas, most of them by
 * appending fixed segments either to the writable storage root from StorageDirectoryOption or to
 * the value of one of four StorageDirectoryOption fields. Tagged URIs beginning with "@@" are
 * produced by the gen/generate methods and turned back into absolute files by the matching
 * get...File methods, with getRealPath4RelativelyPath choosing among them by tag. The external
 * sub-directory is static state changed through setAppbodyExternalStorageSubDirectory, so every
 * path built on getAppbodyExternalStorageDirectory follows the last value set. Other helpers
 * classify paths by prefix or substring, report free space, read the default locale and spread
 * files over three-character bucket directories.
 */
package com.dorlanex.core.config;

import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import unnamed.Base32Codec;
import unnamed.StorageDirectoryOption;
import unnamed.StringUtils;

public class Paths {

	public static final String AppbodyExternalStorageSubDirectory_DEFAULT = "com.dorlanex";
	/**
	 * Starts at the default and changes only through setAppbodyExternalStorageSubDirectory, which
	 * never stores a blank value.
	 */
	private static String AppbodyExternalStorageSubDirectory = AppbodyExternalStorageSubDirectory_DEFAULT;

	public static final String RootSubPath = "/Android/data/";
	public static final String HOME_PACKAGE = "com.dorlanex.appBodyMedia.home";

	/**
	 * Strips at most one leading and one trailing slash so the getters can wrap the value in a
	 * single separator on each side: "/foo/" becomes "foo", and getAppbodyExternalStorageDirectory
	 * then yields root + "/Android/data/foo/". "//foo" keeps one slash as "/foo". Blank input
	 * keeps the previous value.
	 */
	public static void setAppbodyExternalStorageSubDirectory(String str) {
		if (!StringUtils.isBlank(str)) {
			if (str.startsWith("/")) {
				str = str.substring(1);
			}
			if (str.endsWith("/")) {
				str = str.substring(0, str.length() - 1);
			}
			AppbodyExternalStorageSubDirectory = str;
		}
	}

	public static String getDataExternalStorageDirectory() {
		return StorageDirectoryOption.getWritableStoragePath() + RootSubPath;
	}

	/**
	 * The result always ends in "/", so callers append bare names such as "editor" or
	 * "backup/doc".
	 */
	public static String getAppbodyExternalStorageDirectory() {
		return getDataExternalStorageDirectory()
				+ AppbodyExternalStorageSubDirectory + "/";
	}

	/**
	 * A blank subPath falls back to the configured sub-directory, which makes this equal to the
	 * no-argument form. Any other subPath is used as given, without the slash trimming that the
	 * setter applies.
	 */
	public static String getAppbodyExternalStorageDirectory(String subPath) {
		if (StringUtils.isBlank(subPath)) {
			subPath = AppbodyExternalStorageSubDirectory;
		}
		return getDataExternalStorageDirectory() + subPath + "/";
	}

	/**
	 * Export and notlet paths hang off the writable storage root directly, outside the
	 * "/Android/data/" tree, so the sub-directory setter does not move them.
	 */
	public static String getExportPath() {
		return StorageDirectoryOption.getWritableStoragePath() + "/appbody/export";
	}

	public static String getNotletRootPath() {
		return StorageDirectoryOption.getWritableStoragePath() + "/appbody/webapps/";
	}

	public static String getNotletPath(String notletId) {
		return getNotletRootPath() + notletId;
	}

	public static String getNotletsXmlPath() {
		return StorageDirectoryOption.getWritableStoragePath()
				+ "/appbody/webapps/notlets.xml";
	}

	public static String getNotletDataPath(String notletId) {
		return getNotletPath(notletId) + "/data";
	}

	public static String getNotletDataFile(String notletId) {
		return getNotletDataPath(notletId) + "/data.json";
	}

	public static String getNotletRootUri(String notletId) {
		return "file://" + getNotletPath(notletId);
	}

	public static String getNotletWwwUri(String notletId) {
		return getNotletRootUri(notletId) + "/www";
	}

	public static String getNotletIndexUrl(String notletId) {
		return getNotletWwwUri(notletId) + "/index.html";
	}
	
	
	/**
	 * Each _inner variant ignores its path argument and delegates to the method of the same name
	 * without it, so its result is identical to that form.
	 */
	public static String getNotletRootPath_inner(String path) {
		return getNotletRootPath();
	}
	
	public static String getNotletPath_inner(String path,String notletId) {
		return getNotletPath(notletId);
	}

	public static String getNotletsXmlPath_inner(String path) {
		return getNotletsXmlPath();
	}

	public static String getNotletDataPath_inner(String path, String notletId) {
		return getNotletDataPath(notletId);
	}

	public static String getNotletDataFile_inner(String path, String notletId) {
		return getNotletDataFile(notletId);
	}
	
	public static String getNotletRootUri_inner(String path, String notletId) {
		return getNotletRootUri(notletId);
	}

	public static String getNotletWwwUri_inner(String path,String notletId) {
		return getNotletWwwUri(notletId);
	}

	public static String getNotletIndexUrl_inner(String path,String notletId) {
		return getNotletIndexUrl(notletId);
	}
	
	/**
	 * These paths append to getAppbodyExternalStorageDirectory, so they move whenever the
	 * configured sub-directory changes.
	 */
	public static String getEditorPath() {
		return getAppbodyExternalStorageDirectory() + "editor";
	}

	public static String getSyncVoicePath() {
		return getAppbodyExternalStorageDirectory() + "syncVoice";
	}

	public static String getSyncPath() {
		return getAppbodyExternalStorageDirectory() + "sync";
	}

	public static String getSyncLockPath() {
		return getSyncPath() + "/locks";
	}

	public static String getPhotoEditorPath() {
		return getEditorPath() + "/photo";
	}

	public static String getBackupPath() {
		return getAppbodyExternalStorageDirectory() + "backup";
	}

	public static String getDocBackupPath() {
		return getAppbodyExternalStorageDirectory() + "backup/doc";
	}

	public static String getExportHtmlPath() {
		return getExportPath() + "/html";
	}
	
	public static String getExportHnfPath() {
		return getExportPath() + "/hnfs";
	}
	
	public static String getExportEvernotePath() {
		return getExportPath() + "/evernote";
	}
	
	public static String getExportPdfPath() {
		return getExportPath() + "/pdfs";
	}
	
	public static String getExportImgPath() {
		return getExportPath() + "/imgs";
	}
	
	/**
	 * Evaluated once at class initialization from Environment.getDataDirectory() and HOME_PACKAGE.
	 * The two thumbnail roots below are built on it.
	 */
	public static final String APP_DATA_PATH = Environment.getDataDirectory()
			+ "/data/" + HOME_PACKAGE;

	public static String getNoteExternalStorageDirectory() {
		return getAppbodyExternalStorageDirectory() + "handyNote/";
	}

	public static String getNoteExternalStorageDirectory(String subPath) {
		return getAppbodyExternalStorageDirectory(subPath)+ "handyNote/";
	}

	/**
	 * Same directory as getNoteExternalStorageDirectory without the trailing slash, for callers
	 * that add their own separator.
	 */
	public static String getNoteExternalStorageDirectoryNoSlash() {
		return getAppbodyExternalStorageDirectory() + "handyNote";
	}

	public static final String getInnerTop100ThumbnailRootPath() {
		return APP_DATA_PATH + "/top100thumbnailFiles";
	}

	public static final String getInnerLocalThumbnailRootPath() {
		return APP_DATA_PATH + "/localthumbnailFiles";
	}

	/**
	 * First compares rootPath with "/mnt" prepended, so "/sdcard" matches a device that reports
	 * "/mnt/sdcard". It then compares rootPath directly. Both comparisons ignore case.
	 */
	public static boolean isSdCardRootPath(String rootPath) {
		File rootFile = Environment.getExternalStorageDirectory();
		if (("/mnt" + rootPath).equalsIgnoreCase(rootFile.getAbsoluteFile()
				.toString())) {
			return true;
		}
		if (rootFile != null) {
			return rootPath
					.equalsIgnoreCase(rootFile.getAbsoluteFile().toString());
		}
		return false;
	}

	/**
	 * Only MEDIA_MOUNTED counts, so storage mounted read-only is reported as absent.
	 */
	public static boolean isExistSdcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String getExternalStorageDirectory()
	{
		return StorageDirectoryOption.getWritableStoragePath();
	}

	/**
	 * Appending "/" to dir lets the directory itself match while excluding a sibling such as
	 * ".../wj_external_resource2". When dir lacks the "/mnt/" prefix and the expected path has it,
	 * substring(4) drops "/mnt" and keeps the next slash: "/mnt/sdcard/..." becomes "/sdcard/...".
	 * The final test is a case-insensitive prefix match.
	 */
	public static boolean isWj_external_resource(String dir) {
		if (dir == null)
			return false;

		if (!dir.endsWith("/"))
			dir += "/";

		String path = Environment.getExternalStorageDirectory() + "/wj_external_resource/";
		if (!dir.startsWith("/mnt/") && path.startsWith("/mnt/"))
			path = path.substring(4);

		return (dir.toLowerCase().startsWith(path.toLowerCase()));
	}
	
	/**
	 * Uses the same slash and "/mnt" normalization as isWj_external_resource, applied to a
	 * different directory name.
	 */
	public static boolean isExawebreaderPath(String dir) {
		if (dir == null)
			return false;

		if (!dir.endsWith("/"))
			dir += "/";

		String path = Environment.getExternalStorageDirectory() + "/exawebreader/";
		if (!dir.startsWith("/mnt/") && path.startsWith("/mnt/"))
			path = path.substring(4);

		return (dir.toLowerCase().startsWith(path.toLowerCase()));
	}

	/**
	 * Matches the segment anywhere in the path, not only as a prefix. The trailing slash added
	 * here makes a path ending in "/handyNote" count too. isappBodyMediaPath works the same way.
	 */
	public static boolean isHandyNotePath(String dir) {
		if (dir == null)
			return false;

		if (!dir.endsWith("/"))
			dir += "/";
		return (dir.indexOf("/handyNote/") != -1);
	}

	public static boolean isappBodyMediaPath(String dir) {
		if (dir == null)
			return false;
		if (!dir.endsWith("/"))
			dir += "/";
		return (dir.indexOf("/appBodyMedia/") != -1);
	}

	/**
	 * The path methods below build on getValue() of these options: rooPath uses the first, the
	 * doc, font and temp paths use the second, and downloadPath and the bitmap directories use the
	 * last.
	 */
	static public final StorageDirectoryOption MeidasDirectoryOption = new StorageDirectoryOption(
			"Files", "AppBodyMediaDirectory", "appBodyMedia");
	static public final StorageDirectoryOption NotesDirectoryOption = new StorageDirectoryOption(
			"Files", "HandyNoteDirectory", "handyNote");
	static public final StorageDirectoryOption BooksDirectoryOption = new StorageDirectoryOption(
			"Files", "XBookDirectory", "xBook");
	static public final StorageDirectoryOption ExternalResourceDirectoryOption = new StorageDirectoryOption(
			"Files", "ExternalResourceDirectory", "wj_external_resource");

	/**
	 * Uses the environment variable's value when it is set, otherwise defDir.
	 */
	static File getDirectory(String sysenv, String defDir) {
		String sysDir = System.getenv(sysenv);
		return sysDir == null ? new File(defDir) : new File(sysDir);
	}

	static public String rooPath() {
		return MeidasDirectoryOption.getValue();
	}

	static public String downloadPath() {
		return ExternalResourceDirectoryOption.getValue() + "/download";
	}

	/**
	 * Normalizes dir and the download path the same way as isWj_external_resource, then does a
	 * case-insensitive prefix match.
	 */
	static public boolean isDownloadPath(String dir) {
		if (dir == null)
			return false;

		if (!dir.endsWith("/"))
			dir += "/";

		String path = downloadPath() + "/";
		if (!dir.startsWith("/mnt/") && path.startsWith("/mnt/"))
			path = path.substring(4);

		return (dir.toLowerCase().startsWith(path.toLowerCase()));
	}

	static public String thumbnailPath() {
		return rooPath() + "/thumbnail";
	}

	static public String top100Path() {
		return rooPath() + "/top100";
	}

	static public String top100ThumbnailPath() {
		return rooPath() + "/top100/thumbnail";
	}

	static public String docPath() {
		return NotesDirectoryOption.getValue() + "/doc";
	}

	/**
	 * Only null selects the NotesDirectoryOption root. An empty string takes the other branch,
	 * where getAppbodyExternalStorageDirectory treats a blank subPath as the configured
	 * sub-directory. docResourcePath and pageBitmapPath use the same rule.
	 */
	static public String docPath(String subPath) {
		if (subPath == null)
			return docPath();
		return getNoteExternalStorageDirectory(subPath) + "/doc";
	}

	static public String docResourcePath() {
		return NotesDirectoryOption.getValue() + "/doc/resource";
	}

	static public String docResourcePath(String subPath) {
		if (subPath == null)
			return docResourcePath();
		return getNoteExternalStorageDirectory(subPath) + "/doc/resource";
	}

	/**
	 * Flattens path into a single file name by turning every "/" and ":" into "_". It then places
	 * that name in a bucket directory named after the first three Base64 characters of the name's
	 * bytes, and creates the bucket if it is missing. Example: "a/b" becomes "a_b", whose Base64
	 * is "YV9i", so the result is resourcePath() + "/YV9/a_b". The same input always lands in the
	 * same bucket.
	 */
	public static String toResourcePath(String path) {
		if (StringUtils.isBlank(path))
			return path;
		path = path.replaceAll("/", "_").replaceAll(":", "_");
		String dir = Base64.encodeToString(path.getBytes(), Base64.DEFAULT);
		if (dir == null)
			return path;
		dir = dir.length() > 3 ? dir.substring(0, 3) : dir;
		String resourcePath = resourcePath() + "/" + dir;
		File resourcePathFile = new File(resourcePath);
		if (!resourcePathFile.exists()) {
			resourcePathFile.mkdirs();
		}
		resourcePath += "/" + path;
		return resourcePath;
	}

	/**
	 * Buckets the name the same way as toResourcePath, but under docPath() +
	 * "/resource/thumbnail". It also requests the one-time stale-file sweep of the bucket before
	 * creating the directory.
	 */
	public static String getThumbnailPath4initPath(String imgPath) {
		if (StringUtils.isBlank(imgPath))
			return imgPath;
		imgPath = imgPath.replaceAll("/", "_").replaceAll(":", "_");
		String dir = Base64.encodeToString(imgPath.getBytes(), Base64.DEFAULT);
		if (dir == null)
			return imgPath;
		dir = dir.length() > 3 ? dir.substring(0, 3) : dir;
		String resourcePath = docPath() +"/resource/thumbnail"+ "/" + dir;
		clearTimeoutThumbnailFileOnThread(resourcePath);
		File resourcePathFile = new File(resourcePath);
		if (!resourcePathFile.exists()) {
			resourcePathFile.mkdirs();
		}
		resourcePath += "/" + imgPath;
		return resourcePath;
	}

	/**
	 * Thirty days in milliseconds: 1000 * 60 * 60 * 24 * 30 = 2,592,000,000. This exceeds the int
	 * range, so the first factor is a long literal to make the whole product long.
	 */
	public final static long THUMB_TIMEOUT = 1000l * 60 * 60 * 24 * 30;
	/**
	 * Holds each directory path for which a sweep has been considered, so a path is handled at
	 * most once per process.
	 */
	private static Map<String, Boolean> startedClearTimeoutThumbnailFiles = new HashMap<String, Boolean>();

	/**
	 * The path is recorded even when the directory does not exist yet, so a bucket created
	 * afterwards is not swept again in the same process. The sweep runs on a new thread. Files
	 * last modified at least THUMB_TIMEOUT ago are registered with File.deleteOnExit, which
	 * removes them when the VM terminates, not during the sweep.
	 */
	public static void clearTimeoutThumbnailFileOnThread(
			final String thumbnailPath) {
		if (StringUtils.isBlank(thumbnailPath))
			return;
		if (startedClearTimeoutThumbnailFiles == null
				|| startedClearTimeoutThumbnailFiles.get(thumbnailPath) == null) {
			final File thumbnailPathForFile = new File(thumbnailPath);
			if (thumbnailPathForFile.exists()
					&& thumbnailPathForFile.isDirectory()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Calendar calendar = Calendar.getInstance();
						long now = calendar.getTimeInMillis();
						for (File file : thumbnailPathForFile.listFiles()) {
							if (now - file.lastModified() >= THUMB_TIMEOUT) {
								try {
									file.deleteOnExit();
								} catch (Exception e) {
								}
							}
						}
					}
				}).start();
			}
			startedClearTimeoutThumbnailFiles.put(thumbnailPath, true);
		}
	}

	static public String imgPath() {
		return rooPath() + "/img";
	}

	static public String mediaPath() {
		return rooPath() + "/media";
	}


	static public String fontsPath() {
		return NotesDirectoryOption.getValue() + "/fonts";
	}

	static public String iconsPath() {
		return NotesDirectoryOption.getValue() + "/icon";
	}

	static public String svgsPath() {
		return NotesDirectoryOption.getValue() + "/svg";
	}

	static public String clipboardPath() {
		return NotesDirectoryOption.getValue() + "/clipboard";
	}

	static public String noteDb() {
		return NotesDirectoryOption.getValue() + "/db";
	}

	static public String pageBitmapPath() {
		return NotesDirectoryOption.getValue() + "/pagebitmap";
	}

	static public String pageBitmapPath(String subPath) {
		if (subPath == null)
			return pageBitmapPath();

		return getNoteExternalStorageDirectory(subPath) + "/pagebitmap";
	}
	
	static public String pageThumbBitmapPath() {
		return pageBitmapPath() + "/thumb";
	}

	static public String clipPath() {
		return NotesDirectoryOption.getValue() + "/clip";
	}

	static public String shotScreenPath() {
		return NotesDirectoryOption.getValue() + "/shotscreen";
	}

	static public String copyPath() {
		return NotesDirectoryOption.getValue() + "/copy";
	}

	static public String tempPath() {
		return NotesDirectoryOption.getValue() + "/temp";
	}

	static public String tempHtmlPath() {
		return tempPath() + "/html";
	}

	static public String resourcePath() {
		return NotesDirectoryOption.getValue() + "/resource";
	}

	static public String gesturePath() {
		return NotesDirectoryOption.getValue() + "/gestures";
	}

	static public String docThemePath() {
		return NotesDirectoryOption.getValue() + "/doc_theme";
	}

	static public String syncAudioPath() {
		return NotesDirectoryOption.getValue() + "/sync/audio";
	}

	/**
	 * A dot-prefixed directory under the rooPath root.
	 */
	static public String cacheDirectory() {
		return rooPath() + "/.appBodyMedia";
	}

	static public String clipBitmapDirectory() {
		return ExternalResourceDirectoryOption.getValue() + "/clipbitmap";
	}

	static public String coverBitmapDirectory() {
		return ExternalResourceDirectoryOption.getValue() + "/cover";
	}

	static public String getSdcardDirectory() {
		return StorageDirectoryOption.getWritableStoragePath();
	}

	static public final String AppbodyPagePreviewImgPrefix = "_abd_pg_prv_";

	/**
	 * The url is lowercased before the prefix test. The prefixes are all lowercase, so each
	 * isAppbody... check is a case-insensitive prefix match, and null gives false.
	 */
	public static final boolean isAppbodyPagePreviewImg(String url) {
		if (url == null)
			return false;
		else
			return url.toLowerCase().startsWith(AppbodyPagePreviewImgPrefix);
	}

	static public final String AppbodyResourceImgPrefix = "_abd_rs_img_";

	public static final boolean isAppbodyResourceImg(String url) {
		if (url == null)
			return false;
		else
			return url.toLowerCase().startsWith(AppbodyResourceImgPrefix);
	}

	static public final String AppbodyResourceSymbolPrefix = "_abd_rs_syml_";

	public static final boolean isAppbodyResourceSymbol(String url) {
		if (url == null)
			return false;
		else
			return url.toLowerCase().startsWith(AppbodyResourceSymbolPrefix);
	}

	static public final String AppbodyResourceHandwritingPrefix = "_abd_rs_hdwtg_";

	public static final boolean isAppbodyResourceHandwriting(String url) {
		if (url == null)
			return false;
		else
			return url.toLowerCase()
					.startsWith(AppbodyResourceHandwritingPrefix);
	}

	static public final String AppbodyResourcePageSyncAudioPrefix = "_abd_pg_ado_";

	public static final boolean isAppbodyResourcePageSyncAudio(String url) {
		if (url == null)
			return false;
		else
			return url.toLowerCase().startsWith(
					AppbodyResourcePageSyncAudioPrefix);
	}

	static public final String AppbodyResourceMediaPrefix = "_abd_rs_md_";

	public static final boolean isAppbodyResourceMedia(String url) {
		if (url == null)
			return false;
		else
			return url.toLowerCase().startsWith(AppbodyResourceMediaPrefix);
	}

	static public final String AppbodyHnfPrefix = "_abd_sys_hnf_";

	public static final boolean isAppbodyHnfResource(String url) {
		if (url == null)
			return false;
		else
			return url.toLowerCase().startsWith(AppbodyHnfPrefix);
	}

	static public final String HandWritingFileSufix = "character";
	/**
	 * Evaluates to ".character.png". isHandWritingSource tests it as a case-insensitive suffix.
	 */
	static public final String HandWritingFileImgSufix = "." + HandWritingFileSufix
			+ ".png";

	public static final boolean isHandWritingSource(String url) {
		if (url == null)
			return false;
		else
			return url.toLowerCase().endsWith(HandWritingFileImgSufix);
	}

	static public String handWritingResourcePath() {
		return NotesDirectoryOption.getValue() + "/doc/resource/handwriting";
	}

	public static final String HandWritingPathTag = "@@handwriting@@";

	static public String generateHandwritingCharacterUri() {
		String resourceName = UUID.randomUUID().toString() + "."
				+ HandWritingFileSufix;
		return HandWritingPathTag + "/" + resourceName.substring(0, 3) + "/"
				+ resourceName;
	}

	public static String getHandwritingCharacterFile(String uri) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(HandWritingPathTag))
			return uri;
		String file = uri.replaceAll(HandWritingPathTag, handWritingResourcePath());
		File f = new File(file);
		if (!f.exists()) {
			String[] uris = uri.split("/");
			String subDir = uris[uris.length - 1];
			subDir = subDir.substring(0, 3);
			file = handWritingResourcePath() + "/" + subDir + "/" + uris[uris.length -1];
		}
		return file;
	}

	static public String symbolPath() {
		return getNoteExternalStorageDirectory() + "symbol/";
	}

	public static String symbolPath(String subPath) {
		return getNoteExternalStorageDirectory(subPath) + "symbol/";
	}
	
	public static final String SymbolPathTag = "@@symbol@@";

	/**
	 * The tag has no regex metacharacters, so replaceAll replaces it literally, and it replaces
	 * every occurrence, not only the leading one.
	 */
	public static String getSymbolFile(String uri) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(SymbolPathTag))
			return uri;
		uri = uri.replaceAll(SymbolPathTag, symbolPath());
		return uri;
	}

	public static String genSymbolUri(String uri) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(symbolPath()))
			return uri;
		uri = uri.replaceAll(symbolPath(), SymbolPathTag);
		return uri;
	}

	/**
	 * Same as the one-argument form, resolved against symbolPath(subPath) so a different storage
	 * sub-directory can be targeted.
	 */
	public static String getSymbolFile(String uri, String subPath) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(SymbolPathTag))
			return uri;
		uri = uri.replaceAll(SymbolPathTag, symbolPath(subPath));
		return uri;
	}

	public static String genSymbolUri(String uri, String subPath) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(symbolPath(subPath)))
			return uri;
		uri = uri.replaceAll(symbolPath(subPath), SymbolPathTag);
		return uri;
	}

	public static String photoFramePath() {
		return getNoteExternalStorageDirectory() + "themes/photoframe/";
	}

	public static String photoFramePath(String subPath) {
		return getNoteExternalStorageDirectory(subPath) + "themes/photoframe/";
	}

	public static final String PhotoFramePathTag = "@@photoFrame@@";

	/**
	 * Photo frame URIs use the same tag-for-directory substitution as the symbol methods, in both
	 * directions, each with an optional subPath.
	 */
	public static String getPhotoFrameFile(String uri) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(PhotoFramePathTag))
			return uri;
		uri = uri.replaceAll(PhotoFramePathTag, photoFramePath());
		return uri;
	}
	
	public static String getPhotoFrameFile(String uri, String subPath) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(PhotoFramePathTag))
			return uri;
		uri = uri.replaceAll(PhotoFramePathTag, photoFramePath(subPath));
		return uri;
	}

	public static String genPhotoFrameUri(String uri) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(photoFramePath()))
			return uri;
		uri = uri.replaceAll(photoFramePath(), PhotoFramePathTag);
		return uri;
	}
	
	public static String genPhotoFrameUri(String uri, String subPath) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(photoFramePath(subPath)))
			return uri;
		uri = uri.replaceAll(photoFramePath(subPath), PhotoFramePathTag);
		return uri;
	}
	
	public static String customPath() {
		return NotesDirectoryOption.getValue() + "/doc/resource/" + CustomFileSufix;
	}

	static public final String CustomFileSufix = "custom";
	public static final String CustomPathTag = "@@" + CustomFileSufix + "@@";

	public static String getCustomFile(String uri) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(CustomPathTag))
			return uri;
		uri = uri.replaceAll(CustomPathTag, customPath());
		return uri;
	}

	/**
	 * Same layout as the handwriting generator, with the ".custom" suffix. It creates no
	 * directory.
	 */
	static public String genCustormUri() {
		String resourceName = UUID.randomUUID().toString() + "."
				+ CustomFileSufix;
		return CustomPathTag + "/" + resourceName.substring(0, 3) + "/"
				+ resourceName;
	}

	public static String SamsungSketchPath() {
		return NotesDirectoryOption.getValue() + "/doc/resource/samsungsketch";
	}

	public static final String SamsungSketchPathTag = "@@samsungsketch@@";

	/**
	 * Looks for the sketch, custom and contact-photo tags anywhere in uri. Handwriting, symbol and
	 * photo-frame tags do not count.
	 */
	public static boolean isUserGenerateResource(String uri) {
		if (uri == null)
			return false;
		return uri.indexOf(SamsungSketchPathTag) != -1
				|| uri.indexOf(CustomPathTag) != -1
				|| uri.indexOf(ContactPhotoPathTag) != -1;
	}

	static public final String SamsungSketchFileSufix_ALL = "samsungsketch_a";
	static public final String SamsungSketchFileSufix_BG = "samsungsketch_b";
	static public final String SamsungSketchFileSufix_FNT = "samsungsketch_f";

	/**
	 * Returns three tagged URIs that share one random UUID and bucket and differ only in the _a,
	 * _b and _f suffix, in that order.
	 */
	static public String[] generateSamsungSketchUri() {
		String uuid = UUID.randomUUID().toString();
		String subPath = uuid.substring(0, 3);

		String resourceName_a = uuid + "." + SamsungSketchFileSufix_ALL;
		String resourceName_b = uuid + "." + SamsungSketchFileSufix_BG;
		String resourceName_f = uuid + "." + SamsungSketchFileSufix_FNT;
		return new String[] {
				SamsungSketchPathTag + "/" + subPath + "/" + resourceName_a,
				SamsungSketchPathTag + "/" + subPath + "/" + resourceName_b,
				SamsungSketchPathTag + "/" + subPath + "/" + resourceName_f };
	}

	public static String getSamsungSketchFile(String uri) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(SamsungSketchPathTag))
			return uri;
		uri = uri.replaceAll(SamsungSketchPathTag, SamsungSketchPath());
		return uri;
	}

	public static String contatcPhotoPath() {
		return getNoteExternalStorageDirectory() + "doc/resource/contact/photo";
	}

	public static final String ContactPhotoPathTag = "@@contatcPhoto@@";

	public static String getContatcPhotoFile(String uri) {
		if (StringUtils.isBlank(uri) || !uri.startsWith(ContactPhotoPathTag))
			return uri;
		uri = uri.replaceAll(ContactPhotoPathTag, contatcPhotoPath());
		return uri;
	}

	/**
	 * Unlike the other generators, creates the bucket directory before returning. It always uses a
	 * ".jpg" name.
	 */
	static public String genContatcPhotoUri() {
		String resourceName = UUID.randomUUID().toString();
		String subPath = resourceName.substring(0, 3);
		String path = contatcPhotoPath() + "/" + subPath;

		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		resourceName += ".jpg";
		return ContactPhotoPathTag + "/" + subPath + "/" + resourceName;
	}

	static public final String CoverSubPath = "/themes/cover";

	public static final boolean isSystemCoverPath(String path) {
		return path != null && path.indexOf(CoverSubPath) != -1;
	}

	/**
	 * Returns null for null or non-cover paths. A path that already contains the current app
	 * directory is returned unchanged. Otherwise the part from "/Android/data/" onward is
	 * re-rooted on the current writable storage root, so
	 * "/old/Android/data/com.dorlanex/themes/cover/a.png" becomes root +
	 * "/Android/data/com.dorlanex/themes/cover/a.png". A path without that segment yields null.
	 */
	public static final String getSystemCoverPath(String path) {
		if (path == null)
			return null;
		if (!isSystemCoverPath(path))
			return null;
		String realPath = null;
		if (path.indexOf(getAppbodyExternalStorageDirectory()) == -1) {
			int at = path.indexOf(RootSubPath);
			if (at != -1) {
				realPath = StorageDirectoryOption.getWritableStoragePath() + path.substring(at);
			}
		} else
			realPath = path;
		return realPath;
	}

	/**
	 * Any "@@" prefix counts, including the photo-frame tag.
	 */
	public static final boolean isRelativelyPath(String uri) {
		if (StringUtils.isBlank(uri))
			return false;
		return uri.startsWith("@@");
	}

	/**
	 * Dispatches on the leading tag to the matching resolver. Non-tagged URIs, and tags not listed
	 * here such as the photo-frame tag, are returned unchanged.
	 */
	public static final String getRealPath4RelativelyPath(String uri) {
		String target = uri;
		if (!isRelativelyPath(uri))
			target = uri;
		else if (uri.startsWith(Paths.SamsungSketchPathTag))
			target = getSamsungSketchFile(uri);
		else if (uri.startsWith(Paths.HandWritingPathTag))
			target = getHandwritingCharacterFile(uri);
		else if (uri.startsWith(Paths.SymbolPathTag))
			target = getSymbolFile(uri);
		else if (uri.startsWith(Paths.CustomPathTag))
			target = getCustomFile(uri);
		else if(uri.startsWith(Paths.ContactPhotoPathTag))
			target = getContatcPhotoFile(uri);
		else
			target = uri;
		return target;
	}

	public static String getLocalUri() {
		return getLocalUri(true);
	}

	/**
	 * With a default locale of language "en" and country "US", this returns "en-US", or "en" when
	 * containCountry is false. An empty country gives "en-".
	 */
	public static String getLocalUri(boolean containCountry) {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		String localUri = containCountry ? (language + "-" + country)
				: language;
		return localUri;
	}

	/**
	 * Both values are lowercased, so "/help/%lang%_%region%.html" becomes "/help/en_us.html" under
	 * an en-US locale. A null urlString throws at contains.
	 */
	public static String replaceLanguageAndRegion(String urlString) {
		if ((urlString.contains("%lang%") || urlString.contains("%region%"))) {
			String language;
			String country;
			Locale locale = Locale.getDefault();
			language = locale.getLanguage().toLowerCase();
			country = locale.getCountry().toLowerCase();
			urlString = urlString.replace("%lang%", language);
			urlString = urlString.replace("%region%", country);
		}
		return urlString;
	}

	/**
	 * 1024 * 1024 = 1,048,576 bytes per MB.
	 */
	public static int MBSize = 1024 * 1024;
	/**
	 * Multiplies in double so block count times block size cannot overflow, then truncates to
	 * whole MB. Example: 10,000 blocks of 4096 bytes is 40,960,000 bytes, about 39.06 MB, returned
	 * as 39. Returns 0 when storage is not mounted.
	 */
	public static int freeSpaceOnSd() {
		if (!isExistSdcard())
			return 0;
		File sdcardDir = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(sdcardDir.getPath());
		double sdFreeMB = ((double) sf.getAvailableBlocks() * (double) sf
				.getBlockSize()) / MBSize;
		Log.d("", "sdFreeMB=" + sdFreeMB);
		return (int) sdFreeMB;
	}

	static public final int MIN_SIZE = 20;

	/**
	 * Reports no space below 20 MB, which includes unmounted storage, since freeSpaceOnSd returns
	 * 0 in that case.
	 */
	public static boolean isNoSpaceOnDevice() {
		if (freeSpaceOnSd() < MIN_SIZE)
			return true;
		return false;
	}

	/**
	 * True only for a non-blank path that does not contain "/cover/".
	 */
	public static boolean isPageCover(String bookPath) {
		if (!StringUtils.isBlank(bookPath)
				&& bookPath.indexOf("/cover/") == -1)
			return true;
		return false;
	}

	final private static String ChinesePathPrefix = "base32_";

	/**
	 * String.replace removes every occurrence of rootFilePath, not just a leading one. The
	 * remainder gets a leading slash if it lacks one, is encoded with Base32Codec and is prefixed
	 * with "base32_". Results longer than 254 characters yield null.
	 */
	public static String encodeChinesePath(String rootFilePath,
			String chinesePath) {
		if (chinesePath == null)
			return null;
		else if (rootFilePath != null)
			chinesePath = chinesePath.replace(rootFilePath, "");
		String newPath = ChinesePathPrefix
				+ Base32Codec.encode(chinesePath.startsWith("/") ? chinesePath
						: ("/" + chinesePath));
		return newPath.length() <= 254 ? newPath : null;
	}

	/**
	 * Accepts only strings that begin with the prefix followed by "g,". It decodes everything
	 * after the prefix and returns the decoded path only when that path starts with "/". Anything
	 * else yields null.
	 */
	public static String decodeChinesePath(String encodePath) {
		if (encodePath == null)
			return null;
		if (encodePath.startsWith(ChinesePathPrefix + "g,")) {
			String chinesePath = Base32Codec.decode(encodePath
					.substring(ChinesePathPrefix.length()));
			return chinesePath.startsWith("/") ? chinesePath : null;
		} else
			return null;
	}

	public static final String Assets_path = "file:///android_asset";

	/**
	 * Matches the asset prefix anywhere in the string, not only at the start.
	 */
	public static final boolean isAssetPath(String bookPath) {
		return bookPath != null && bookPath.indexOf(Assets_path) != -1;
	}
}

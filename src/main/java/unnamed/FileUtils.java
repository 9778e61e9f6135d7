/*
 * Static helpers for file work on Android: copying, moving, renaming and deleting files and
 * directory trees, reading and writing whole files as text or bytes, piping streams into files,
 * hashing a file with MD5, cleaning names of path characters, and finding a file's MIME type. Many
 * helpers report failure by returning false or null, and print or log the exception instead of
 * throwing it. The MIME lookup chains special file-name cases, Android's MimeTypeMap and an XML
 * resource table read by loadMimeTypes. The stream-copying helpers close the streams they are
 * given, so callers must not reuse those streams afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.dorlanex.core.config.FormatConfig;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.SyncFailedException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public final class FileUtils {

	private static final Pattern fileNamePattern = Pattern.compile("^[^\\\\/:<>*?\"|]{1,32}");

	/**
	 * Replaces each slash, ampersand, vertical bar and double quote with an underscore, so a/b|c
	 * becomes a_b_c; other characters, including backslash and colon, are kept, and null is
	 * returned as null.
	 */
	public static final String sanitizeName(String name) {
		if (name != null)
		{
			name = name.replaceAll("/", "_");
			name = name.replaceAll("&", "_");
			// The bar is escaped because replaceAll takes a regular expression, where a bare |
			// would be an alternation of two empty patterns.
			name = name.replaceAll("\\|", "_");
			name = name.replaceAll("\"", "_");
		}
		return name;
	}

	/**
	 * Recursively copies sourcePath into the directory targetPath, creating it if needed; a
	 * plain-file source is copied into targetPath under its own name. Each subdirectory becomes
	 * targetPath/<name>, so the source folder's contents are copied but the folder itself is not
	 * recreated. Blank or nonexistent sources return silently, and the result of each copyFile
	 * call is not checked.
	 */
	public static void copyDirectory(String sourcePath, String targetPath) {

		if (StringUtils.isBlank(sourcePath) || StringUtils.isBlank(targetPath)) {
			return;
		}
		File f = new File(sourcePath);
		if (!f.exists())
			return;
		File dir = new File(targetPath);
		if (!dir.exists()) {
			dir.mkdirs(); // 创建指定的文件夹
		}
		
		if(f.isFile()){
			copyFile(f.getAbsolutePath(), targetPath);
			return;
		}
		
		// listFiles returns null when the directory cannot be listed, which is why the loop is
		// guarded.
		File[] file = f.listFiles();
		if (file != null) {
			for (File t : file) {
				if (t.isFile()) {
					copyFile((t.getAbsolutePath()), targetPath);
				} else {
					copyDirectory((t.getAbsolutePath()),
							targetPath + File.separator + t.getName());
				}
			}
		}

	}

	/**
	 * Copies one file into the directory targetPath, keeping its name, so copyFile("/a/x.txt",
	 * "/b") writes /b/x.txt and overwrites any file already there. Returns false if the source is
	 * missing or any exception occurs.
	 */
	public static boolean copyFile(String sourcePath, String targetPath) {

		try {
			int byteread = 0;
			File fSou = new File(sourcePath);
			if (!fSou.exists()) {
				Log.i("mkdirs","source file not exits : " + sourcePath);
				return false;
			}

			File dir = new File(targetPath);
			if (!dir.exists()) {
				dir.mkdirs(); // 创建指定的文件夹
			}else{
				Log.i("mkdirs","source dir exits");
			}
			
			InputStream inStream = new FileInputStream(sourcePath); // 读入原文件
			FileOutputStream fs = new FileOutputStream(targetPath + "/"
					+ fSou.getName());
			byte[] buffer = new byte[1444];
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
		
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;

	}
	
	
	/**
	 * Unlike copyFile, targetPath here is the full destination file path, and its parent directory
	 * is created if absent. Paths equal ignoring case count as already copied and return true, and
	 * a missing source also returns true. A targetPath with no slash makes lastIndexOf return -1,
	 * substring throws, and the catch turns that into false.
	 */
	public static boolean copyFileChecked(String sourcePath, String targetPath) {

		try {
			if (StringUtils.isBlank(sourcePath) || StringUtils.isBlank(targetPath))
			   return false;
			if (sourcePath.equalsIgnoreCase(targetPath))
			   return true;
			
			int byteread = 0;
			File fSou = new File(sourcePath);
			if (fSou.exists()){
				Log.d("mkdirs","source file  exits : " + sourcePath);
			}
			else
			{
				Log.i("mkdirs","source file not exits : " + sourcePath);
				return true;
			}
			
			// The parent is the text before the last slash, e.g. /sdcard/out/a.txt yields
			// /sdcard/out.
			String tPath = targetPath.substring(0, targetPath.lastIndexOf("/"));
			
			File dir = new File(tPath);
			if (!dir.exists()) {
				Log.d("mkdirs","source not dir exits mkdirs");
				dir.mkdirs(); // 创建指定的文件夹
			}else{
				Log.d("mkdirs","source dir exits");
			}
			
			
			InputStream inStream = new FileInputStream(sourcePath); // 读入原文件
			FileOutputStream fs = new FileOutputStream(targetPath);
			byte[] buffer = new byte[1444];
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
			fs.close();
		
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Moves sourceFile into the directory targetFile, created if needed, under its own name using
	 * File.renameTo. The method never falls back to copying, so it returns false whenever the
	 * platform cannot rename, as can happen across file systems.
	 */
	public static boolean moveFile(String sourceFile, String targetFile) {
		if (StringUtils.isTrimmedEmpty(sourceFile)) {
			return false;
		}
		if (StringUtils.isTrimmedEmpty(targetFile)) {
			return false;
		}

		boolean t = false;

		File f = new File(sourceFile);
		if (!f.exists())
			return false;
		File dir = new File(targetFile);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File result = new File(dir, f.getName());
		t = f.renameTo(result);

		return t;
	}

	public static boolean deleteFile(File file) {
		return file != null ? file.delete() : false;
	}

	/**
	 * Returns false for blank paths and when the existence check throws.
	 */
	public static boolean fileExists(String filePath) {
		if (!StringUtils.isBlank(filePath)) {
			try {
				File target = new File(filePath);
				return target.exists();
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * Reads the file line by line and rejoins the lines with \n, decoding with the platform
	 * default charset, so a final line without a terminator gains one and \r\n endings become \n.
	 * An IOException partway through yields the text read so far; a null file yields null.
	 */
	public static String readFileLines(File file) {
		String fileString = null;
		BufferedReader bufferReader = null;
		StringBuffer buffer = new StringBuffer();
		if (file != null) {
			try {
				String tempstr = null;
				bufferReader = new BufferedReader(new FileReader(file));
				while ((tempstr = bufferReader.readLine()) != null) {
					buffer.append(tempstr + "\n");
				}
			} catch (IOException ie) {

			} finally {
				if (bufferReader != null) {
					try {
						bufferReader.close();
					} catch (Exception e) {
					}
				}
			}
			fileString = buffer.toString();
		}
		return fileString;
	}

	/**
	 * write string to file
	 */
	public static boolean writeStringToFile(String fileName, String jsonstring) {
		// Any existing file is deleted first, then the whole string is written encoded as UTF-8;
		// any IOException returns false.
		try {
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
			String charset = "utf-8";
			Log.d("编码", "UTF-8编码");
			OutputStreamWriter osw = new OutputStreamWriter(
					new FileOutputStream(file), charset);
			osw.write(jsonstring);
			osw.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Empties folderPath through deleteFolderContents, then deletes the directory itself.
	 * File.delete only removes empty directories, so the contents must go first. A null path ends
	 * in an exception that is printed, not thrown.
	 */
	public static void deleteFolder(String folderPath) {
		try {
			deleteFolderContents(folderPath); // 删除完里面所有内容
			String filePath = folderPath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes everything under path but leaves path itself; a missing path or a plain file is a
	 * no-op. Each subdirectory is emptied and then passed to deleteFolder, which empties it again
	 * before removing it.
	 */
	public static void deleteFolderContents(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory())
			return;
		String[] fileList = dir.list();
		File file;
		for (int i = 0; i < fileList.length; i++) {
			// This check avoids a doubled separator when the caller's path already ends with one;
			// the recursive calls below join with / instead.
			if (path.endsWith(File.separator)) {
				file = new File(path + fileList[i]);
			} else {
				file = new File(path + File.separator + fileList[i]);
			}
			if (file.isFile()) {
				try {
					file.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (file.isDirectory()) {
				deleteFolderContents(path + "/" + fileList[i]); // 先删除文件夹里面的文件
				deleteFolder(path + "/" + fileList[i]); // 后删除文件夹
			}
		}
	}

	/**
	 * Renames or moves oldPath to newPath, creating newPath's parent directories first. Nothing
	 * happens for blank paths, for paths equal ignoring case, or for a missing source. The parent
	 * is the text before the last /, and only when that slash is past index 0, so /x gets no
	 * mkdirs call. The rename result is not returned to the caller.
	 */
	public static void renameFile(String oldPath, String newPath) {
		if (StringUtils.isBlank(oldPath) || StringUtils.isBlank(newPath)
				|| oldPath.equalsIgnoreCase(newPath)) {
			return;
		}
		File old = new File(oldPath);
		if (!old.exists()) {
			return;
		}
		try {
			int idx = newPath.lastIndexOf("/");
			if (idx > 0) {
				String parentPath = newPath.substring(0, idx);
				File parent = new File(parentPath);
				if (!parent.exists()) {
					parent.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean renamed = old.renameTo(new File(newPath));
		// After a successful rename, deleteOnExit is registered on the old path, so whatever exists
		// there when the VM exits is removed.
		if (renamed) {
			old.deleteOnExit();
		}
	}

	/**
	 * Replaces every : / | \ ? < > * and double quote with an underscore, so the result forms one
	 * path segment; unlike sanitizeName it leaves & unchanged. Null returns null.
	 */
	public static final String sanitizePath(String path) {
		if (path != null) {
			path = path.replaceAll(":", "_");
			path = path.replaceAll("/", "_");
			path = path.replaceAll("\\|", "_");
			// The literal is the regex \\, which matches one backslash.
			path = path.replaceAll("\\\\", "_");
			path = path.replaceAll("\\?", "_");
			path = path.replaceAll("<", "_");
			path = path.replaceAll(">", "_");
			path = path.replaceAll("\\*", "_");
			path = path.replaceAll("\"", "_");
		}
		return path;
	}

	/**
	 * Writes content's bytes, encoded in the platform default charset, replacing any existing
	 * contents. Returns false for a blank file name, for content that StringUtils.isNull accepts,
	 * or when writing throws.
	 */
	public static boolean writeBytesToFile(String fileName, String content) {
		if (StringUtils.isBlank(fileName) || StringUtils.isNull(content)) {
			return false;
		}
		BufferedOutputStream bos = null;
		File file = new File(fileName);
		byte[] bytes = content.getBytes();
		try {
			// createNewFile does nothing if the file already exists; the FileOutputStream then
			// truncates it.
			file.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bos.write(bytes);
			bos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
				}
			}
		}
		return false;
	}

	/**
	 * Returns the whole file as text through readStreamAsString, or null if the file is missing or
	 * reading fails.
	 */
	public static String readFileAsString(String fileUrl) {
		String retVal = null;
		try {
			File file = new File(fileUrl);
			if (file.exists()) {
				InputStream inputStream = new FileInputStream(file);
				retVal = readStreamAsString(inputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Buffers the entire stream in memory, closes it, and decodes the bytes with the platform
	 * default charset; an IOException is logged and null is returned.
	 */
	private static String readStreamAsString(InputStream stream) {
		if (stream == null) {
			return null;
		}
		String retVal = null;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			int i = -1;
			byte[] data = new byte[1024];
			while ((i = stream.read(data)) != -1) {
				bo.write(data, 0, i);
			}
			bo.close();
			stream.close();
			retVal = bo.toString();
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
		}
		return retVal;
	}

	public static boolean saveStreamToFile(InputStream stream, String fileName) {
		return writeStreamToFile(stream, fileName);
	}

	/**
	 * Copies the whole stream into fileName, creating or truncating it, then flushes and syncs the
	 * descriptor so the data reaches storage before true is returned. A failed sync is printed but
	 * still counts as success. Once the argument checks pass, the input stream and both output
	 * layers are closed in the finally block.
	 */
	private static boolean writeStreamToFile(InputStream stream, String fileName) {
		if (stream == null || StringUtils.isBlank(fileName)) {
			return false;
		}
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			bos = new BufferedOutputStream(fos);
			long count = 0;
			byte[] buffer = new byte[4096];
			int read;
			while ((read = stream.read(buffer)) >= 0) {

				bos.write(buffer, 0, read);
				count += read;
			}
			if ((count >= 0) && (count < 0)) {
				throw new Exception(String.valueOf(count));
			}
			// bos must be flushed into fos before the sync, or bytes still held in its buffer
			// would not be covered.
			bos.flush();
			fos.flush();
			try {
				fos.getFD().sync();
			} catch (SyncFailedException e) {
				e.printStackTrace();
			}
			return true;
		} catch (Exception e) {
			Log.i("FileTest", e.getMessage());
		} finally {
			try {
				if (bos != null) {
					bos.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (stream != null) {
					stream.close();
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * Copies input to output until end of stream, then treats a short copy as failure: with
	 * contentLength 100 and only 60 bytes read, an exception carrying 60 is logged and false is
	 * returned. A negative contentLength disables that check. Both streams are closed afterwards,
	 * and a FileOutputStream target is synced to storage.
	 */
	public static boolean copyStream(InputStream input, OutputStream output,
			long contentLength) {
		if (input == null || output == null) {
			return false;
		}
		try {
			long count = 0;
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) >= 0) {
				output.write(buffer, 0, read);
				count += read;
			}
			if ((contentLength >= 0) && (count < contentLength)) {
				throw new Exception(String.valueOf(count));
			}
			output.flush();
			try {
				if (output instanceof FileOutputStream) {
					((FileOutputStream) output).getFD().sync();
				}
			} catch (SyncFailedException e) {
				e.printStackTrace();
			}
			return true;
		} catch (Exception e) {
			Log.i("FileTest", e.getMessage());
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (Exception ignore) {
			}
		}
		return false;
	}

	/**
	 * Returns the lowercase hex MD5 of the file's contents, with the 16 digest bytes becoming 32
	 * characters. Returns null if f is not a regular file or reading fails; f itself must not be
	 * null.
	 */
	public static String computeMd5(File f) {
		String result = null;
		if (f.isFile()) {
			FileInputStream ins = null;
			try {
				ins = new FileInputStream(f);
				result = toHexString(md5Digest(ins));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (ins != null) {
					try {
						ins.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Feeds the stream to an MD5 digester in 1024-byte chunks and returns the 16-byte digest. It
	 * does not close the stream; computeMd5 does that. An unavailable MD5 algorithm becomes an
	 * unchecked RuntimeException.
	 */
	private static byte[] md5Digest(InputStream in) throws IOException {
		MessageDigest digester = null;
		try {
			digester = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("MD5 not supported", e);
		}
		byte[] buffer = new byte[1024];
		int count;

		while ((count = in.read(buffer)) != -1) {
			digester.update(buffer, 0, count);
		}
		return digester.digest();
	}

	private static String toHexString(byte[] in) {
		StringBuilder out = new StringBuilder();

		for (byte b : in) {
			// Masking turns a negative byte such as -1 into 255, so toHexString gives ff rather
			// than ffffffff.
			int value = b & 0xff;

			// padding
			if (value < 0x10) {
				// Values below 16 get a leading zero, e.g. 0x0a becomes 0a rather than a, keeping
				// every byte at exactly two characters.
				out.append('0');
			}
			out.append(Integer.toHexString(value));
		}

		return out.toString();
	}

	/**
	 * Returns everything from the last dot, including the dot, so photo.JPG gives .JPG, and a name
	 * without a dot gives an empty string; null gives null. The whole path is searched, so
	 * /a.b/file gives .b/file.
	 */
	public static String getFileExtension(String path) {
		if (path == null) {
			return null;
		}

		int dotIndex = path.lastIndexOf(".");
		return (dotIndex < 0) ? "" : path.substring(dotIndex);
	}

	/**
	 * Matches the lowercased type by suffix against six image types, so IMAGE/PNG matches; other
	 * image types such as image/webp return false, as does null.
	 */
	public static boolean isImageMimeType(String mimeType) {
		if (mimeType != null) {
			mimeType = mimeType.toLowerCase();
			if (mimeType.endsWith("image/png") || mimeType.endsWith("image/gif")
					|| mimeType.endsWith("image/jpeg")
					|| mimeType.endsWith("image/bmp")
					|| mimeType.endsWith("image/tiff")
					|| mimeType.endsWith("image/x-icon")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses the mimetypes XML resource into a new AttributeMap whose map pairs each type
	 * element's extension attribute with its lowercased mimetype attribute. Other tags, such as
	 * the MimeTypes root, are skipped. Any parsing failure, including a type element without a
	 * mimetype attribute, is logged and null is returned.
	 */
	public static AttributeMap loadMimeTypes(Context context) {
		AttributeMap mimeTypes = null;
		XmlParseState parseState = new XmlParseState();
		XmlResourceParser xml = context.getResources().getXml(
				AppResources.XmlResources.mimetypes);

		try {
			parseState.parser = xml;
			parseState.attributes = new AttributeMap();

			// getName is null on text events, but the name is only dereferenced in the tag cases,
			// where the parser supplies one.
			for (int eventType = parseState.parser.getEventType(); eventType != XmlResourceParser.END_DOCUMENT; eventType = parseState.parser
					.next()) {
				String stringName = parseState.parser.getName();

				switch (eventType) {
				case XmlResourceParser.START_TAG:
					if (!stringName.equals("MimeTypes")) {
						if (stringName.equals("type")) {
							String extension = parseState.parser
									.getAttributeValue(null, "extension");
							String mimetype = parseState.parser
									.getAttributeValue(null, "mimetype");
							parseState.attributes.map.put(extension,
									mimetype.toLowerCase());
						}
					}
					break;

				case XmlResourceParser.END_TAG:
					if (stringName.equals("MimeTypes")) {

					}
					break;
				}
			}

			mimeTypes = parseState.attributes;
		} catch (Exception e) {
			Log.e("FileUtils", "getMimeTypes", e);
		}

		return mimeTypes;
	}

	public static String getMimeType(Context context, File file) {
		if (file != null) {
			String fileName = file.getName();
			if (fileName != null) {
				if (fileName.endsWith(".character")) {
					return "image/png";
				} else if (FormatConfig.isHandyNoteMimeType(fileName)) {
					return "application/zip";
				}
			}
		}

		String mimetype = null;
		AttributeMap mimetypeConfig = loadMimeTypes(context);

		if (file != null) {
			String ext = getFileExtension(file.getName());
			boolean hasExtension = ext.length() > 0;

			// try to get mime-type with Android's MimeTypeMap
			if (hasExtension) {
				// MimeTypeMap expects the extension without its dot, so substring(1) turns .png
				// into png.
				mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						ext.substring(1));
				if (mimetype != null) {
					return mimetype;
				}
			}

			// if failed, try my configured mime-types
			String dotExtension = ext.toLowerCase();
			// The key keeps its dot and is lowercased, so a match needs the XML extension
			// attribute written the same way, e.g. .png.
			mimetype = mimetypeConfig.map.get(dotExtension);

			if (mimetype == null) {
				mimetype = "*/*";
			}
		}

		return mimetype;
	}

	/**
	 * Adds a / only when dir lacks a trailing one, so both ("a", "b") and ("a/", "b") give a/b. If
	 * either part is null, file is returned unchanged.
	 */
	public static String joinPath(String dir, String file) {
		if (dir != null && file != null) {
			if (dir.endsWith("/")) {
				return dir + file;
			} else {
				return dir + "/" + file;
			}
		}
		return file;
	}

}

/*
 * Packs files and directory trees into a zip archive on disk, and round-trips a string through a
 * single-entry in-memory zip. zipFiles walks each given file with addFileToZip, which recurses
 * into directories and names entries relative to the given files. compressString produces raw zip
 * bytes. decodeZippedString unzips the first entry of Base64 text that carries a fixed prefix
 * through unzipToString, and passes any other input through unchanged.
 */
package unnamed;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

	/**
	 * Each given file sits at the archive root under its own name, in iteration order; two items
	 * with the same name produce a duplicate entry, which ZipOutputStream rejects with an
	 * exception.
	 */
	public static void zipFiles(Collection<File> files, File zipFile)
			throws IOException {

		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(zipFile), 1024 * 1024));
		for (File file : files) {
			String baseString = "";
			addFileToZip(file, out, baseString, null);
		}
		out.close();
	}

	private static void addFileToZip(File file, ZipOutputStream zipos,
			String basestr, String encoding) throws FileNotFoundException,
			IOException {

		if (encoding == null) {
			encoding = "UTF-8";
		}
		String name = basestr;
		// Entries are joined with File.separator, giving names like dir/sub/file.txt; an empty
		// directory gets no entry at all.
		name += (basestr.trim().length() == 0 ? "" : File.separator);
		name += file.getName();
		// The name is only reencoded for an encoding other than UTF-8; ZipOutputStream writes
		// entry names as UTF-8 itself.
		if (encoding != null && !encoding.equalsIgnoreCase("UTF-8")) {
			String nameC = new String(name.getBytes(encoding), "UTF-8");
			name = nameC;
		}
		if (file.isDirectory()) {
			File[] list1 = file.listFiles();
			for (File fl : list1) {
				addFileToZip(fl, zipos, name, encoding);
			}
		} else {
			int count;
			int size = 1024 * 1024;
			byte data[] = new byte[size];
			BufferedInputStream origin = new BufferedInputStream(
					new FileInputStream(file), size);
			ZipEntry entry = null;
			entry = new ZipEntry(name);
			zipos.putNextEntry(entry);
			while ((count = origin.read(data)) != -1) {
				zipos.write(data, 0, count);
			}
			origin.close();
			zipos.flush();
			zipos.closeEntry();
		}
	}

	public static final byte[] compressString(String text) {
		if (text != null) {
			ZipOutputStream zos = null;
			ByteArrayOutputStream bos = null;
			try {
				bos = new ByteArrayOutputStream();
				zos = new ZipOutputStream(bos);
				// The single entry is named 0, and the text is stored as default-charset bytes.
				zos.putNextEntry(new ZipEntry(String.valueOf(0)));
				zos.write(text.getBytes());
				zos.closeEntry();

				return bos.toByteArray();
			} catch (IOException e) {

			} finally {
				if (zos != null) {
					try {
						zos.close();
					} catch (IOException ignore) {
					}
				}
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException ignore) {
					}
				}
			}
		}
		return null;
	}

	public static final String decodeZippedString(String zipData) {
		if (StringUtils.isBlank(zipData)) {
			return zipData;
		}
		// Only input starting with this fixed prefix is Base64-decoded and unzipped; anything
		// else, including blank input, is returned as given.
		if (zipData.startsWith("UEsDBBQACAgIA")) {
			return unzipToString(Base64.decode(zipData, Base64.DEFAULT));
		} else {
			return zipData;
		}
	}

	private static String unzipToString(byte[] bytes) {
		if (bytes != null) {
			ByteArrayOutputStream bos = null;
			ByteArrayInputStream bis = null;
			ZipInputStream zis = null;
			try {
				bos = new ByteArrayOutputStream();
				bis = new ByteArrayInputStream(bytes);
				zis = new ZipInputStream(bis);
				// Only the first entry is read: read returns -1 at that entry's end, so any later
				// entries are ignored. Any IOException gives null.
				zis.getNextEntry();
				byte[] b = new byte[1024];
				while (true) {
					int len = zis.read(b);
					if (len == -1) {
						break;
					}
					bos.write(b, 0, len);
				}
				return bos.toString();
			} catch (IOException e) {

			} finally {
				if (zis != null) {
					try {
						zis.close();
					} catch (IOException ignore) {
					}
				}
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException ignore) {
					}
				}
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException ignore) {
					}
				}
			}
		}
		return null;
	}

}

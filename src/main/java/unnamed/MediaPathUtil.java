/*
 * Builds a path in the media folder that no existing file uses, for a copy of a file; it only
 * names the file and creates the folder.
 */
package unnamed;

import com.dorlanex.core.config.Paths;

import java.io.File;

/**
 * Where the app keeps its own copy of a media file picked from elsewhere.
 */
public final class MediaPathUtil {
	private MediaPathUtil() {
	}

	/**
	 * A path in the app's media folder with the source's file name; a name already taken there
	 * gets a number before its extension, e.g. clip.mp4 becomes clip_1.mp4.
	 */
	public static String buildCopyPath(String sourcePath) {
		String dir = Paths.mediaPath();
		new File(dir).mkdirs();
		// A null source is named media.
		String name = sourcePath == null ? "media" : new File(sourcePath).getName();
		File target = new File(dir, name);
		// Only a dot after the first character splits off the extension, so ".nomedia" stays whole
		// and archive.tar.gz becomes archive.tar_1.gz.
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		for (int i = 1; target.exists(); i++) {
			target = new File(dir, base + "_" + i + ext);
		}
		return target.getAbsolutePath();
	}
}

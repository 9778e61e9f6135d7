/*
 * Gets a document theme id from a theme package's file name. Example: "blue.theme.png" gives
 * "blue".
 */
package unnamed;

import java.io.File;

public final class DocumentThemeUtil {
	/**
	 * A document theme package is named "<id>.theme.png" (see AppPaths.getThemePath); returns the
	 * id, or null for a file of another name.
	 */
	public static String getThemeIdFromFile(File file) {
		String name = file == null ? null : file.getName();
		if (name == null || !name.endsWith(".theme.png"))
			return null;
		return name.substring(0, name.length() - ".theme.png".length());
	}
}

/*
 * Converts resource paths between absolute storage locations and a placeholder token used inside
 * exported page content. The collapse and expand helpers only touch values right after `="`, so
 * only quoted attribute values that start with a path change. resolveRelativePath maps the
 * combined placeholder onto app-body storage. decodeFileName and isEncodedPath check for a base32
 * marker path.
 */
package unnamed;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;

import java.io.File;

public final class ResourcePathUtils {

	public static String expandResourcePrefix(String text) {
		if (text == null) {
			return text;
		}
		// Replaces every occurrence anywhere in the text, not only inside attribute values.
		return text.replace("__appbody_resource_file_path_prefix__",
				FormatConfig.getExternalStorageDirectory());
	}

	public static String collapseResourcePrefix(String text) {
		if (text == null) {
			return text;
		}
		String from = "" + "=\"" + FormatConfig.getExternalStorageDirectory();
		String to = "" + "=\"" + "__appbody_resource_file_path_prefix__";
		// E.g. with storage directory /storage/x, `src="/storage/x/a.png"` becomes
		// `src="__appbody_resource_file_path_prefix__/a.png"`; the pattern is applied with
		// replaceAll.
		return text.replaceAll(from, to);
	}

	public static String expandPrefixForName(String name, String text) {
		if (text == null) {
			return text;
		}
		if (name == null) {
			// With a null name the pattern matches the placeholder after any `="`, like a reverse
			// of collapseResourcePrefix.
			name = "";
		}
		String from = name + "=\"" + "__appbody_resource_file_path_prefix__";
		String to = name + "=\"" + FormatConfig.getExternalStorageDirectory();
		return text.replaceAll(from, to);
	}

	public static String resolveRelativePath(String path, String basePath) {
		String absolutePath = basePath;
		if (!StringUtils.isBlank(path)) {
			// Returns basePath unless the combined marker is present; then the text after it, e.g.
			// "/img.png", is joined onto app-body storage.
			int idx = path.indexOf("__appbody_resource_file_path_prefix__/__appbody_relatively_resource_file_path_prefix__");
			if (idx != -1) {
				int len = "__appbody_resource_file_path_prefix__/__appbody_relatively_resource_file_path_prefix__"
						.length();
				path = path.substring(idx + len);
				absolutePath = PageFileUtil.joinPath(
						Paths.getAppbodyExternalStorageDirectory(), path);
			}
		}
		return absolutePath;
	}

	public static String decodeFileName(File file, String defaultName) {
		String result = defaultName;
		// Only an existing regular file whose path holds the base32 marker is decoded; otherwise,
		// or if decoding yields null, defaultName is returned.
		if (file != null && file.isFile() && file.exists()) {
			String path = file.getAbsolutePath();
			String prefix = "__appbody_resource_file_path_prefix__/base32/base32_g,";

			if (path.indexOf(prefix) != -1) {
				String decodeName = Paths.decodeChinesePath(file.getName());
				if (decodeName != null) {
					path = PageFileUtil.joinPath(Paths.getExternalStorageDirectory(), decodeName);
					result = path;
				}
			}
		}
		return result;
	}

	public static boolean isEncodedPath(String path) {
		if (path == null) {
			return false;
		}
		String prefix = "__appbody_resource_file_path_prefix__/base32/base32_g,";
		return path.indexOf(prefix) != -1;
	}
}

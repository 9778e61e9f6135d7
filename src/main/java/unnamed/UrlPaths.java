package unnamed;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * URL对应路径工具类
 *
 */
public final class UrlPaths {

	/**
	 * Strips only a trailing "_download_temp". For example, "a_download_temp" becomes "a". Blank,
	 * null or non-matching input is returned unchanged.
	 */
	public static final String stripTempSuffix(final String srcDir) {
		if (!StringUtils.isBlank(srcDir) && srcDir.endsWith("_download_temp")) {
			int lastIdx = srcDir.lastIndexOf("_download_temp");
			return srcDir.substring(0, lastIdx);
		}
		return srcDir;
	}

	/**
	 * Builds the local file path for a URL: &lt;body&gt;.hnf, &lt;body&gt;.theme or the
	 * URL's own extension.
	 * 
	 * @param strUrl
	 * @param resType 1 for a note, 2 for a theme, otherwise the URL's extension is kept
	 * @param urlType 3 places the file under "Demos"
	 * @return the local path, or null if the URL is invalid or has no extension
	 */
	public static String buildLocalPath(String strUrl, int resType, int urlType) {
		URI uri;
		try {
			uri = new URI(strUrl);
		} catch (URISyntaxException e) {
			return null;
		}
		String host = uri.getHost();
		StringBuilder path = new StringBuilder(host);

		if (host.startsWith("www.")) { // start with "www."
			path.delete(0, 4);
		}

		path.insert(0, File.separator);

		if (urlType == 3) {
			path.insert(0, "Demos");
			path.insert(0, File.separator);
		}
		
		path.insert(0, new StringBuilder(String.valueOf(AppPaths.getCloudDownloadPath("appbodyServer"))).append("/note").toString());
		// Character cleanup starts here, so the base directory and host are never rewritten.
		int pathNameStart = path.length();
		
		String uriPath = uri.getPath();
		if (uriPath != null) {
			for (String segment : uriPath.split("/")) {
				// Any ".." segment rejects the URL, which keeps the result inside the download
				// directory.
				if (segment.equals("..")) {
					return null;
				}
			}
		}
		path.append(uriPath);


		// Each '/' becomes a separator and moves pathNameStart forward, so the extension search
		// looks only at the last segment. A trailing '/' is removed. After deleteCharAt, the next
		// character is the one that moved into index i.
		for (int i = pathNameStart; i < path.length(); i++) {
			char c = path.charAt(i); // replace the illegal char : "*:<>?|\"
			if ("<>:\"|?*\\".indexOf(c) != -1) {
				path.setCharAt(i, '_');
			}
			if (c == '/') { // replace the '/'
				if (i + 1 == path.length()) { // the last char is '/'
					path.deleteCharAt(i);
				} else {
					path.setCharAt(i, File.separatorChar);
					pathNameStart = i + 1;
				}
			}
		}

		String suffix = null;
		switch (resType) {
		case 1:
			suffix = ".hnf";
			break;
		case 2:
			suffix = ".theme";
			break;
		}

		// For a note or theme, any matching suffix is dropped and added back at the end, so
		// "a.hnf" does not become "a.hnf.hnf".
		if (suffix != null) { // if match a special resource type,delete original
								// suffix
			if (path.length() > suffix.length()
					&& path.substring(path.length() - suffix.length()).equals(suffix)) {
				path.delete(path.length() - suffix.length(), path.length());
			}
		} else {
			// This finds the first '.' in the last segment, so "a.tar.gz" keeps ".tar.gz" as its
			// suffix.
			int extStart = path.indexOf(".", pathNameStart);
			if (extStart == -1) {
				return null;
			}
			suffix = path.substring(extStart);// include the '.'
			path.delete(extStart, path.length());
		}

		String query = uri.getQuery();
		if (query != null) {
			int i = 0;
			String param;
			while (i < query.length()) {
				int end = query.indexOf("&", i);
				if (end == -1) {
					end = query.length();
				}
				param = query.substring(i, end);
				// Query parameters named username or password, and parameters with an empty value,
				// are left out of the file name. Each kept parameter is added with "_", for
				// example "?v=2" becomes "_v=2".
				if (!param.startsWith("username=") && !param.startsWith("password=")
						&& !param.endsWith("=")) {
					int qStart = path.length();
					path.append("_").append(param);
					for (int j = qStart; j < path.length(); j++) {
						char c = path.charAt(j);
						if ("<>:\"|?*\\".indexOf(c) != -1 || c == '/') {
							path.setCharAt(j, '_');
						}
					}
				}
				i = end + 1;
			}
		}

		path.append(suffix);
		return path.toString();
	}
}

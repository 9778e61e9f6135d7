/*
 * Opens an InputStream for a Uri, choosing by scheme: plain or file paths, content provider URIs,
 * or http and https with redirects followed by hand. A null uri, an unknown scheme or any failure
 * yields null instead of an exception. The returned stream is left open for the caller to read and
 * close.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public final class StreamOpener {
	/**
	 * 打开可解析地址的数据流.
	 */
	public static InputStream openStream(Context context, Uri uri) {
		InputStream stream = null;
		if (uri != null) {
			String scheme = uri.getScheme();
			// A Uri without a scheme, such as "/sdcard/a.jpg", is treated as a plain file path.
			if (scheme == null || "file".equals(scheme)) {
				// 文件路径:file://
				stream = openFile(uri.getPath());
			} else if ("content".equals(scheme)) {
				// 资源路径:content://
				stream = openContent(context, uri);
			} else if ("http".equals(scheme) || "https".equals(scheme)) {
				// 网络路径:http://或https://
				stream = openHttp(uri);
			}
		}
		return stream;
	}

	/**
	 * 打开File资源
	 */
	private static InputStream openFile(String path) {
		InputStream stream = null;
		try {
			stream = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return stream;
	}

	/**
	 * 打开ContentProvider
	 */
	private static InputStream openContent(Context context, Uri uri) {
		InputStream stream = null;
		try {
			stream = context.getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return stream;
	}

	/**
	 * 下载网络资源
	 */
	private static InputStream openHttp(Uri uri) {
		// Every URL visited is recorded, so a redirect cycle such as A to B to A ends with null
		// instead of looping forever.
		Set<String> visited = new HashSet<String>();
		while (true) {
			if (!visited.add(uri.toString())) {
				return null;
			}
			URL url = null;
			try {
				url = new URL(uri.toString());
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			}
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			// Redirects are followed here, one hop per loop pass, so each new target goes through
			// the cycle check above.
			conn.setInstanceFollowRedirects(false);
			try {
				int response = conn.getResponseCode();
				// Any code other than 301, 302 or 303, including error codes, goes straight to
				// getInputStream. An IOException returns null.
				if (response != HttpURLConnection.HTTP_MOVED_PERM
						&& response != HttpURLConnection.HTTP_MOVED_TEMP
						&& response != HttpURLConnection.HTTP_SEE_OTHER) {
					// normal get stream
					return conn.getInputStream();
				}
			} catch(IOException e) {
				e.printStackTrace();
				conn.disconnect();
				return null;
			}
			// have redirect
			uri = Uri.parse(conn.getHeaderField("Location"));
			// The old connection is released before the next hop opens a new one.
			conn.disconnect();
		}
	}
}

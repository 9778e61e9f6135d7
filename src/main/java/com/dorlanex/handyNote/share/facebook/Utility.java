/*
 * Keeps app-wide static Facebook state (app id, secret, session, token refresher, HTTP client and
 * image cache) and downloads an image from a URL into a Bitmap. Decoding reads through
 * SkipFullyInputStream, so each skip that BitmapFactory asks for moves forward by the full count
 * unless the stream ends first.
 */
package com.dorlanex.handyNote.share.facebook;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import unnamed.AuthCallbacks;
import unnamed.TokenRefresher;

public class Utility extends Application {
	public static String appId = null;
	public static String apiSecret = null;
	public static AuthCallbacks facebook = null;
	public static TokenRefresher tokenRefresher = null;

	public static AndroidHttpClient httpClient = null;
	public static Hashtable<String, String> imageCache = new Hashtable<String, String>();

	/**
	 * Returns null if the URL cannot be opened, read or decoded, because any exception is printed
	 * and swallowed; a set httpClient is closed at the end of every call.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bm = null;
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.connect();

			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			bm = BitmapFactory.decodeStream(new SkipFullyInputStream(
					is));

			bis.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.close();
			}
		}
		return bm;
	}

	private static int maxWidth = 30*24;

	/**
	 * Keeps skipping until the requested count is reached or the stream ends.
	 */
	static final class SkipFullyInputStream extends FilterInputStream {

		public SkipFullyInputStream(InputStream in) {
			super(in);
		}

		/**
		 * Example: skip(10) on a stream whose skip returns 0 reads one byte and counts it, and
		 * repeats until 10 bytes have passed or read returns -1; if the stream ends after 4 bytes,
		 * the result is 4.
		 */
		public final long skip(long len) throws IOException {
			long remaining = len;
			while (remaining > 0) {
				long skipped = in.skip(remaining);
				if (skipped == 0) {
					if (read() < 0) {
						break;
					}
					skipped = 1;
				}
				remaining = remaining - skipped;
			}
			return len - remaining;
		}
	}

}

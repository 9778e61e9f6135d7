package com.dorlanex.handyNote.network;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.dorlanex.core.config.Paths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.IHandyNoteDownloader;

/**
 * Downloads a note or resource package from the URL it is given (the intent's data, or a bound
 * client's requestDownload) into the download folder, then hands the file to
 * HandyNoteDownloaderCallback, which imports it. Each download runs on its own thread.
 */
public class HandyNoteDownloaderService extends Service {
	static final String EXTRA_IAP_REFERENCE = "com.dorlanex.handynote.android.network.iap_refrence";

	private final IHandyNoteDownloader.Stub binder = new IHandyNoteDownloader.Stub() {
		@Override
		public boolean requestDownload(String strUrl) {
			if (strUrl == null) {
				return false;
			}
			startDownload(Uri.parse(strUrl), null, -1);
			return true;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || intent.getData() == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		startDownload(intent.getData(), intent.getStringExtra(EXTRA_IAP_REFERENCE), startId);
		return START_NOT_STICKY;
	}

	private void startDownload(final Uri uri, final String iapReference, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File file = download(uri);
					Intent done = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file),
							HandyNoteDownloaderService.this, HandyNoteDownloaderCallback.class);
					done.putExtra(EXTRA_IAP_REFERENCE, iapReference);
					done.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(done);
				} catch (IOException e) {
					Log.e("HandyNoteDownloader", "download failed: " + uri, e);
				} finally {
					if (startId >= 0) {
						stopSelf(startId);
					}
				}
			}
		}).start();
	}

	/** Saves the URL's body under its last path segment in the download folder. */
	static File download(Uri uri) throws IOException {
		String name = uri.getLastPathSegment();
		if (name == null || name.length() == 0) {
			throw new IOException("no file name in " + uri);
		}
		File dir = new File(Paths.downloadPath());
		dir.mkdirs();
		File target = new File(dir, new File(name).getName());
		File part = new File(dir, target.getName() + ".part");
		HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
		try {
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[16 * 1024];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		if (target.exists()) {
			target.delete();
		}
		if (!part.renameTo(target)) {
			throw new IOException("cannot write " + target);
		}
		return target;
	}
}

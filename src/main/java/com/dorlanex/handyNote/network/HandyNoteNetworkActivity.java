package com.dorlanex.handyNote.network;

import android.app.Activity;

/**
 * Host of the download list rows (DownloadNoteItemView): a tapped row's note is downloaded
 * through HandyNoteDownloader.
 */
public class HandyNoteNetworkActivity extends Activity {

	/** One downloadable note of the list. */
	public static final class DownloadItemInfo {
		public String title;
		public String date;
		public String url;
	}

	public final void downloadNote(String url) {
		HandyNoteDownloader.startDownload(this, url);
	}
}

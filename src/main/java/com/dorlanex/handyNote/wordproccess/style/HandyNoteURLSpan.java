package com.dorlanex.handyNote.wordproccess.style;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Toast;
import unnamed.R;


/**
 * Span that represents a URL reference, optionally with a MIME type.
 */
public class HandyNoteURLSpan extends URLSpan {
	public String mimeType;

	public HandyNoteURLSpan(String url) {
		super(url);
	}

	public HandyNoteURLSpan(String url, String mimeType) {
		super(url);
		this.mimeType = mimeType;
	}

	/**
	 * Opens the URL with an {@link Intent#ACTION_VIEW} intent and shows a
	 * toast when that fails.
	 */
	@Override
	public void onClick(View widget) {
		Context context = widget.getContext();

		try {
			Uri uri = Uri.parse(getURL());

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The MIME type is set together with the data, because setData alone clears any type.
			if (mimeType != null) {
				intent.setDataAndType(uri, mimeType);
			} else {
				intent.setData(uri);
			}

			// Tags the intent with this package so a browser can reuse one window for it.
			intent.putExtra(Browser.EXTRA_APPLICATION_ID,
					context.getPackageName());
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.tip_file_notOpen,
					Toast.LENGTH_SHORT).show();
		}
	}
}

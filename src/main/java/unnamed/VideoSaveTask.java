/*
 * doInBackground copies the bytes behind a content uri to targetPath, creating parent folders as
 * needed. onPostExecute then reports the outcome and the same targetPath on the UI thread. A
 * resolver that returns no stream gives false, and any exception deletes the partial file and
 * gives false.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked video into the app's own media folder off the UI thread, then tells the
 * listener whether it worked and where the copy is.
 */
public final class VideoSaveTask extends AsyncTask<Void, Void, Boolean> {
	public interface OnSavedListener {
		void onSaved(boolean succ, String savedPath);
	}

	private final Context context;
	private final Uri uri;
	private final String targetPath;
	private final OnSavedListener listener;

	public VideoSaveTask(Context context, Uri uri, String targetPath, OnSavedListener listener) {
		this.context = context;
		this.uri = uri;
		this.targetPath = targetPath;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return false;
			}
			File target = new File(targetPath);
			// A targetPath with no parent folder makes getParentFile return null. The resulting
			// exception is caught below and reported as failure.
			target.getParentFile().mkdirs();
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Deleting the target means a failed copy leaves no half-written file at targetPath.
			new File(targetPath).delete();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (listener != null) {
			// The path is passed even on failure, so a listener should check succ before using the
			// file. A null result counts as failure.
			listener.onSaved(result != null && result, targetPath);
		}
	}
}

/*
 * Runs the import when the thread is started. Calling run directly would do the import on the
 * caller's thread. The outcome is reduced to a boolean: any exception from the import means false.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Imports the notebook stored in a directory (document.xml and its pages) into the shelf on a
 * background thread, then reports whether it worked.
 */
public final class DocumentLoader extends Thread {
	public interface Callback {
		void onComplete(boolean ret);
	}

	private final Context context;
	private final String dirPath;
	private final Callback callback;
	private final boolean onMainThread;

	/** With onMainThread the callback runs on the main looper, so it may touch views. */
	public DocumentLoader(Context context, String dirPath, Callback callback, boolean onMainThread) {
		this.context = context;
		this.dirPath = dirPath;
		this.callback = callback;
		this.onMainThread = onMainThread;
	}

	@Override
	public void run() {
		boolean ok;
		try {
			// Both optional arguments are passed as null.
			DocumentTransfer.importSection(context, dirPath, null, null);
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		// Without a callback the import still runs, but nothing is reported.
		if (callback == null)
			return;
		final boolean result = ok;
		if (onMainThread) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onComplete(result);
				}
			});
		} else {
			// Without onMainThread, the callback runs on this loader thread.
			callback.onComplete(result);
		}
	}
}

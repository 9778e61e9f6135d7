/*
 * Task.run runs the work on whatever thread runs the Task, then posts to the handler a step that
 * dismisses the dialog and calls the callback.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs a load off the UI thread behind a progress dialog, then closes the dialog and calls back
 * on the handler's thread.
 */
public final class LoadTaskHelper {
	private LoadTaskHelper() {
	}

	public interface Callback {
		void onLoaded();
	}

	public static final class Task implements Runnable {
		private final Activity activity;
		private final Runnable work;
		private final Callback callback;
		private final ProgressDialog dialog;
		private final Handler handler;

		public Task(Activity activity, Runnable work, Callback callback, ProgressDialog dialog, Handler handler) {
			this.activity = activity;
			this.work = work;
			this.callback = callback;
			this.dialog = dialog;
			this.handler = handler;
		}

		@Override
		public final void run() {
			try {
				work.run();
			} finally {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skips dismissing a hidden dialog, or one whose activity is finishing; a
						// failing dismiss is ignored so the callback still runs.
						if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
							}
						}
						if (callback != null) {
							callback.onLoaded();
						}
					}
				});
			}
		}
	}
}

/*
 * Runs a document export in the background behind a progress dialog and reports the outcome to an
 * ExportListener. doInBackground first checks that the export is local or that the session is
 * logged in. It then has ExportHelper build a bundle from the document and chosen ids, and either
 * saves that bundle to the target path or sends it through the session. Afterwards it deletes the
 * temporary files collected during the export. The inner ExportProgress shares progressCount and
 * maxProgress with the task, and errors become errorMessage plus a false result, delivered in
 * onPostExecute.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.evernote.client.android.EvernoteSession;

import java.util.ArrayList;
import java.util.List;

public final class ExportTask extends AsyncDialogTask {
	ExportListener listener;
	private String errorMessage;

	private EvernoteSession session;

	private boolean sendFlag;

	private String docId;
	private String[] ids;
	public String target;
	public String resultId;
	public ExportHelper.ExportFormat format;

	public boolean useLocalPath = true; // the default
	public boolean replaceExisting = false;

	/**
	 * Set by the dialog's cancel button and read by doInBackground before the export starts.
	 */
	boolean userCancelled = false;
	int progressCount = 0;
	
	public ExportTask(Context context, EvernoteSession session, String docId, String[] ids,
	        String target, ExportHelper.ExportFormat format, ExportListener listener,
	        boolean useLocalPath, boolean replaceExisting) {
		super(context);
		this.session = session;
		this.sendFlag = false;
		this.docId = docId;
		this.ids = ids;
		this.target = target;
		this.format = format;
		this.useLocalPath = useLocalPath;
		this.replaceExisting = replaceExisting;
		this.listener = listener;
		
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				userCancelled = true;
				// progressCallback exists only once doInBackground has begun, hence the null
				// check.
				if (progressCallback != null) {
					progressCallback.cancelled = true;
				}
				if (ExportTask.this.listener != null) {
					ExportListener currentListener = ExportTask.this.listener;
				}
			}
		};
		
		String message = context.getResources().getString(R.string.exporting);
		showProgressDialog(message, cancelListener);
		// Back presses won't dismiss the dialog.
		progressDialog.setCancelable(false);
	}

	@Override
	public final void setMessage(String message) {
		if (message != null) {
			// Each status line is shown below the fixed exporting title; a null message leaves the
			// dialog text unchanged.
			String preMsg = context.getResources().getString(R.string.exporting);
			String nextMsg = preMsg + "\n" + message;
			super.setMessage(nextMsg);
		}
	}

	ExportProgress progressCallback;

	public final class ExportProgress extends ProgressCallback {
		boolean cancelled = false;

		@Override
		public final long getInterval() {
			return 500;
		}

		@Override
		public final void onProgress(long aProgress, long aTotal) {
			setProgress(aProgress);
		}

		public final void advance() {
			// Uses the running count as current value and maxProgress as total; the count is
			// post-incremented.
			onProgress(progressCount++, maxProgress);
		}

		/**
		 * Resets the dialog and the count before a new phase; for example, start(4, msg) followed
		 * by four advance calls reports 0, 1, 2, 3 of 4.
		 */
		public final void start(int newTotal, String message) {
			resetProgress();
			ExportTask.this.setMessage(message);
			progressCount = 0;
			// maxProgress is the total used by later advance calls.
			maxProgress = newTotal;
		}

		public final void setMessage(String msg) {
			ExportTask.this.setMessage(msg);
		}
	}

	@Override
	public final Boolean doInBackground() {
		boolean result = true;
		try {
			// A local export needs no session; useLocalPath short-circuits both checks, so session
			// may be null then.
			if (useLocalPath || session != null) {
				if(useLocalPath || session.isLoggedIn()) {
					if (!StringUtils.isBlank(docId)) {
						// A cancel pressed before the work begins ends the task with false and no
						// error message.
						if (userCancelled) {
							return false;
						}
						progressCallback = new ExportProgress();
						List<String> tmpFilePaths = new ArrayList<String>();
						// tmpFilePaths is passed in to collect temporary files, which are deleted
						// below whether the bundle was saved, sent or null.
						ExportHelper.ExportBundle bundle = ExportHelper.exportDocument(context, docId, ids, format, tmpFilePaths, progressCallback);
						if (bundle != null) {
							if (useLocalPath) {
								// resultId is set only on a local save; after a send it stays null
								// for the listener.
								resultId = bundle.saveToPath(replaceExisting, target, progressCallback);
							}
							else {
								
								result = bundle.send(context, session, format, sendFlag, progressCallback);
							}
						}
						
						for (String path : tmpFilePaths) {
							if (path != null) {
								try {
									PageFileHelper.deleteFile(path);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					else {
						errorMessage = context.getString(R.string.err_unknow_doc);
						result = false;
					}
				}
				else {
					errorMessage = context.getString(R.string.err_noLogin);
					result = false;
				}
			}
			else {
				errorMessage = context.getString(R.string.err_noLogin);
				result = false;
			}
		} catch (ExportException e) {
			// Both catch branches behave alike: the exception's message becomes errorMessage and
			// the result is false.
			e.printStackTrace();
			errorMessage = e.getMessage();
			result = false;
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.getMessage();
			result = false;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		if (listener != null) {
			// Called after the base implementation, passing the result with resultId and
			// errorMessage.
			listener.onExportDone(success, resultId, errorMessage);
		}
	}

	public interface ExportListener {
		void onExportDone(boolean success, String resultId, String errorMessage);
	}
}

/*
 * Runs ClipboardUtil.pasteSection in the background behind a progress dialog that cannot be
 * cancelled, forwarding paste progress into the dialog. The first pasted page id goes to the
 * PasteCallback; sourceId is the target section and targetPath is the page to insert after.
 */
package unnamed;

import android.content.Context;

public final class PastePagesTask extends AsyncDialogTask {
	public interface PasteCallback {
		/**
		 * @param pastedId id of first pasted page
		 * @param success
		 */
		void onPasted(String pastedId, boolean success);
	}
	private String sourceId;
	private String targetPath;
	PasteCallback callback;
	private String pastedId;
	public PastePagesTask(Context context, String sourceId, String targetPath, PasteCallback callback) {
		super(context);
		this.sourceId = sourceId;
		this.targetPath = targetPath;
		this.callback = callback;
		showProgressDialog(context.getResources().getString(R.string.pasteing) + ":", null);
		progressDialog.setCancelable(false);
	}
	@Override
	public Boolean doInBackground() {
		try {
			// A blank section id fails without reading the clipboard.
			if (StringUtils.isBlank(sourceId)) {
				return false;
			}
			
			pastedId = ClipboardUtil.pasteSection(sourceId, targetPath, new ProgressCallback() {
	            @Override
	            public void onProgress(long currentPos, long totalCount) {
	                maxProgress = totalCount;
	                publishProgress(currentPos);
	            }
	            @Override
	            public long getInterval() {
	                return 500;
	            }
	        });
			// Reports success whenever no exception is thrown; pastedId can still be null when
			// pasteSection pasted nothing.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.getMessage();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		if (callback != null) {
			// pastedId is null after a failure or an empty paste.
			callback.onPasted(pastedId, result);
		}
	}
}

/*
 * Logs out of sync in the background behind a non-cancelable progress dialog and reports the
 * result to a LogoutCallback. It unlinks the account through SectionRegistry, then clears sync
 * status on all documents and pages through DocumentDao.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.note.database.DocumentDao;

public final class LogoutTask extends AsyncDialogTask {
	LogoutCallback listener;

	public LogoutTask(Context context, LogoutCallback listener) {
		super(context);
		this.listener = listener;
		String message = context.getResources().getString(R.string.sync_logout_title);
		showProgressDialog(message, null);
		progressDialog.setCancelable(false);
	}

	@Override
	public final Boolean doInBackground() {
		boolean result = true;
		try {

			SectionRegistry sync = SectionRegistry.getInstance(context);
			sync.unlinkAccount(context);
			

			DocumentDao.resetAllSyncStatus(false);
			DocumentDao.resetAllPageSyncStatus(false);
			
		}
		catch (Exception e) {
			// Any exception during unlinking or resetting makes the result false; steps done
			// before the failing one are not undone.
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		if (listener != null) {
			listener.onLogoutDone(success);
		}
	}

	public interface LogoutCallback {
		public void onLogoutDone(boolean success);
	}
}

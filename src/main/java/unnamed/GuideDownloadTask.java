/*
 * Background task that rebuilds the user guide notebook. The constructor opens a progress dialog
 * that cannot be cancelled. doInBackground looks up the theme's guide id, unpacks the packaged
 * guide from the assets into the guide folder while publishing progress, and then imports that
 * folder as a section. A missing theme or guide, a failed unpack or any exception gives false; an
 * exception's message goes into errorMessage.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.themeManage.ThemeManager;

/** Restores the user guide notebook from the theme's packaged guide. */
public final class GuideDownloadTask extends AsyncDialogTask {
	GuideDownloadCallback listener;
	boolean downloadSucceeded;

	public interface GuideDownloadCallback {
	}

	public GuideDownloadTask(Context ctx, GuideDownloadCallback listener) {
		super(ctx);
		this.listener = listener;
		showProgressDialog(ctx.getResources().getString(R.string.importing) + ":", null);
		progressDialog.setCancelable(false);
	}

	@Override
	public Boolean doInBackground() {
		try {
			ThemeManager themeManager = ThemeManager.getInstance();
			if (themeManager == null || themeManager.userGuidTheme == null) {
				return false;
			}
			String guideId = themeManager.userGuidTheme.getId();
			if (StringUtils.isBlank(guideId)) {
				return false;
			}
			ProgressListener progressListener = new ProgressListener() {
				@Override
				public long getMinInterval() {
					return 500L;
				}

				@Override
				public void onProgress(long progress, long max) {
					GuideDownloadTask.this.publishProgress(Long.valueOf(progress));
				}
			};
			maxProgress = 100;
			String guideDir = AppPaths.getUserGuidDirFor(guideId);
			// The packaged guide is unpacked on this thread, then imported as a notebook.
			AssetExtractor.extractAssets(themeManager.context, AppPaths.getUgIconPath(guideId), guideDir,
					new AssetExtractor.ExtractCallback() {
						@Override
						public void onResult(boolean ret) {
							downloadSucceeded = ret;
						}
					}, true, -19, false, progressListener);
			// downloadSucceeded is set only by the callback, so this check relies on extractAssets
			// calling back before it returns; if no callback comes, the field stays false and the
			// task fails.
			if (!downloadSucceeded) {
				return false;
			}
			DocumentTransfer.importSection(themeManager.context, guideDir, null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.getMessage();
			return false;
		}
	}
}

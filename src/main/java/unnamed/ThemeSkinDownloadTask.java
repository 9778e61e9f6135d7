/*
 * Extracts bundled symbol pattern assets into the symbol directory on a background thread, behind
 * a non-cancelable progress dialog. The extraction callback stores the outcome in
 * downloadSucceeded and saves the symbol version on success, and doInBackground returns that
 * outcome.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;

/** 导入图案包任务 */
public final class ThemeSkinDownloadTask extends AsyncDialogTask {
	ThemeSkinDownloadCallback listener;
	boolean downloadSucceeded; // 图案包导入结果

	public interface ThemeSkinDownloadCallback {
	}

	public ThemeSkinDownloadTask(Context ctx, ThemeSkinDownloadCallback listener) {
		super(ctx);
		this.listener = listener;
		showProgressDialog(ctx.getResources().getString(R.string.importing) + ":", null);
        progressDialog.setCancelable(false); //取消禁用
	}

	private boolean noProgress = false;

	@Override
	public Boolean doInBackground() {
		try {
			if (ThemeManager.getInstance() == null) {
				return false;
			}

			ProgressListener progressListener = noProgress ? null : new ProgressListener() {
				@Override
				public long getMinInterval() {
					return 500L;
				}

				@Override
				public void onProgress(long progress, long max) {
					ThemeSkinDownloadTask.this.publishProgress(Long.valueOf(progress));
				}
			};

			// 导入图案
			String dir = AppPaths.getSymbolPath();
			// A blank path skips directory creation but is still passed to extractAssets.
			if (!StringUtils.isBlank(dir)) {
				File f = new File(dir);
				if (!f.exists()) {
					f.mkdirs();
				}
			}
			// The inherited maxProgress is set to 100, and progressListener is passed to
			// extractAssets, which reports through publishProgress.
			maxProgress = 100;
			AssetExtractor.extractAssets(ThemeManager.getInstance().context,
					AppPaths.getSymbolIconPath(), AppPaths.getSymbolPath(),
					new AssetExtractor.ExtractCallback() {
						@Override
						public void onResult(boolean ret) {
							downloadSucceeded = ret;

							if (ret && ThemeManager.getInstance().versionInfo != null) {
								ThemeManager.getInstance().saveSymbolVersion(ThemeManager.getInstance().versionInfo.symbolVersion);
							}
						}
					}, false, -19, false, progressListener);
			// downloadSucceeded is set only by the callback and stays false if the callback has
			// not run when extractAssets returns.
			if (!downloadSucceeded) {
				// 导入图案失败
				return false;
			}

			/* success! */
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
	}

}

/*
 * Extracts the bundled cover images into the cover directory on a background thread, behind a
 * non-cancelable progress dialog. doInBackground creates the directory if needed and calls
 * AssetExtractor.extractAssets. The extraction callback stores the outcome in downloadSucceeded
 * and saves the cover version on success, and that outcome becomes the task's result.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;

/** 导入封面资源任务 */
public final class ThemePackageDownloadTask extends AsyncDialogTask {
	ThemePackageDownloadCallback listener;
	boolean downloadSucceeded; // 封面导入结果

	public interface ThemePackageDownloadCallback {
	}

	public ThemePackageDownloadTask(Context ctx, ThemePackageDownloadCallback listener) {
		super(ctx);
		this.listener = listener;
		showProgressDialog(ctx.getResources().getString(R.string.importing) + ":", null);
		progressDialog.setCancelable(false); // 取消禁用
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
					ThemePackageDownloadTask.this.publishProgress(Long.valueOf(progress));
				}
			};
			// A blank directory path skips creation, but the path is still passed to
			// extractAssets.
			String dir = AppPaths.getCoverDir(null);
			if (!StringUtils.isBlank(dir)) {
				// 目录不存在则创建
				File f = new File(dir);
				if (!f.exists()) {
					f.mkdirs();
				}
			}
			// The inherited maxProgress is set to 100 before extraction starts, while the listener
			// forwards only the progress value.
			maxProgress = 100;
			AssetExtractor.extractAssets(ThemeManager.getInstance().context,
					AppPaths.getCoverIconPath(), AppPaths.getCoverDir(null), new AssetExtractor.ExtractCallback() {
						@Override
						public void onResult(boolean ret) {
							downloadSucceeded = ret;
							if (ret && ThemeManager.getInstance().versionInfo != null) {
								ThemeManager.getInstance().saveCoverVersion(ThemeManager.getInstance().versionInfo.coverVersion);
							}

						}
					}, false, -19, false, progressListener);
			// downloadSucceeded is set only inside the callback and is read right after
			// extractAssets returns; it stays false if the callback has not run by then.
			if (!downloadSucceeded) {
				// 导入封面失败
				return false;
			}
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

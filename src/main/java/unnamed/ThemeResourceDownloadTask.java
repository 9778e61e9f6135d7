/*
 * Extracts bundled backgrounds, photo frames and each whole-page template listed in the theme
 * manager's document theme config, in that order, on a background thread behind a non-cancelable
 * progress dialog. Each step creates its target directory when needed and then calls
 * AssetExtractor.extractAssets. Backgrounds and frames save their versions through inline
 * callbacks, and templates through ThemeResourceCallback. Progress advances by one after each
 * step. The task returns false when the theme manager, its config or the id list is missing, or on
 * an exception.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;

/** 导入资源包任务 */
public final class ThemeResourceDownloadTask extends AsyncDialogTask {
	ThemeResourceDownloadCallback listener;
	boolean downloadSucceeded; // 背景和相框导入, 中间状态记录

	public interface ThemeResourceDownloadCallback {
	}

	public ThemeResourceDownloadTask(Context ctx, ThemeResourceDownloadCallback listener) {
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
			if (ThemeManager.getInstance().documentThemeConfig == null) {
				return false;
			}
			DocumentIdList config = ThemeManager.getInstance().documentThemeConfig;
			if (config.ids == null || config.ids.length <= 0) {
				return false;
			}

			ProgressListener progressListener = noProgress ? null : new ProgressListener() {
				@Override
				public long getMinInterval() {
					return 500L;
				}

				@Override
				public void onProgress(long progress, long max) {
					ThemeResourceDownloadTask.this.publishProgress(Long.valueOf(progress));
				}
			};
			int progress = 0;
			// Example: three template ids give maxProgress 5, with backgrounds reporting 1, frames
			// 2 and the templates 3 to 5.
			maxProgress = (config.ids.length + 2);

			// 背景图
			String dir = AppPaths.getBackgroundDir(null);
			if (!StringUtils.isBlank(dir)) {
				// 目录不存在则创建
				File f = new File(dir);
				if (!f.exists()) {
					f.mkdirs();
				}
			}
			AssetExtractor.extractAssets(ThemeManager.getInstance().context,
					AppPaths.getBackgroundIconPath(), AppPaths.getBackgroundDir(null),
					new AssetExtractor.ExtractCallback() {
						@Override
						public void onResult(boolean ret) {
							// Each step overwrites downloadSucceeded, and the result of
							// doInBackground does not depend on it, so a failed background
							// extraction does not stop the later steps.
							downloadSucceeded = ret;

							if (ret && ThemeManager.getInstance().versionInfo != null) {
								ThemeManager.getInstance().saveBackgroundVersion(ThemeManager.getInstance().versionInfo.backgroundVersion);
							}
						}
					}, false, -19, false, null);
			// The listener is called here directly instead of being passed to extractAssets, so
			// progress moves in whole steps.
			if (progressListener != null) progressListener.onProgress(++progress, maxProgress);

			// 相框
			dir = AppPaths.getPhotoFrameDirFor(null);
			if (!StringUtils.isBlank(dir)) {
				// 目录不存在则创建
				File f = new File(dir);
				if (!f.exists()) {
					f.mkdirs();
				}
			}
			AssetExtractor.extractAssets(ThemeManager.getInstance().context,
					AppPaths.getPhotoFrameIconPath(), AppPaths.getPhotoFrameDirFor(null),
					new AssetExtractor.ExtractCallback() {
						@Override
						public void onResult(boolean ret) {
							downloadSucceeded = ret;

							if (ret && ThemeManager.getInstance().versionInfo != null) {
								ThemeManager.getInstance().savePhotoframeVersion(ThemeManager.getInstance().versionInfo.photoFrameVersion);
							}
						}
					}, false, -19, false, null);
			if (progressListener != null) progressListener.onProgress(++progress, maxProgress);

			// 整页模板
			File f = null;
			dir = AppPaths.getDataDir(null);
			if (!StringUtils.isBlank(dir)) {
				f = new File(dir);
				if (!f.exists()) {
					f.mkdirs();
				}
			}
			String pkg;
			for (String id : config.ids) {
				pkg = AppPaths.getThemePath(id);
				if (!StringUtils.isBlank(pkg)) {
					// The id from the config only locates the package file. The id read from that
					// file picks the target folder and is handed to ThemeResourceCallback, and a
					// blank id from the file skips extraction.
					id = ThemeFileUtils.getThemeIdFromFile(new File(pkg)); // 覆盖 id
					if (!StringUtils.isBlank(id)) {
						// The id is appended directly to the data directory path, with no
						// separator added here.
						dir = AppPaths.getDataDir(null) + id;
						AssetExtractor.extractAssets(ThemeManager.getInstance().context,
								pkg, dir, new ThemeResourceCallback(id), false,
								-19, false, null);
					}
				}

				// Runs for every config id, including skipped ones, so progress always reaches
				// maxProgress.
				if (progressListener != null) progressListener.onProgress(++progress, maxProgress);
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

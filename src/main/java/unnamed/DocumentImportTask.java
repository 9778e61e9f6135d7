/*
 * Imports backed-up notebook documents on a background thread, with a progress dialog that the
 * constructor opens and makes non-cancelable. doInBackground walks each subdirectory of the backup
 * root and loads it as a NoteDocument. It registers the document in the database, copies its
 * folder into the document root and moves each page's PNG into the page bitmap directory. A
 * document whose sectionId already exists is replaced only when overwrite is set; otherwise it is
 * skipped. onPostExecute notifies the optional ImportFinishedCallback whatever the result.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.core.config.ConfigManager;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;

import java.io.File;
import java.util.List;

/** 文档导入任务 */
public final class DocumentImportTask extends AsyncDialogTask {
	ImportFinishedCallback listener;
	/**
	 * When true, an existing document's database record is deleted and its target folder emptied
	 * before re-import; when false, that document is skipped and its current copy stays as it is.
	 */
	private boolean overwrite = false; // 文档已存在时覆盖

	public DocumentImportTask(Context ctx, ImportFinishedCallback listener,
			boolean overwrite) {
		super(ctx);
		this.overwrite = overwrite;
		this.listener = listener;
		showProgressDialog(ctx.getResources().getString(
				R.string.importing) + ":", null);
		progressDialog.setCancelable(false); // 取消禁用
	}

	private boolean noProgress = false;

	@Override
	public Boolean doInBackground() {
		try {
			String sourceDocumentRoot = Paths.getDocBackupPath();
			File sourceDocumentRootDir = new File(sourceDocumentRoot);
			// A missing backup root returns false with no errorMessage set, and the callback still
			// fires in onPostExecute.
			if (sourceDocumentRootDir.exists()) {
				ProgressListener progressListener = noProgress ? null
						: new ProgressListener() {
							@Override
							public long getMinInterval() {
								return 500L;
							}

							@Override
							public void onProgress(long progress, long max) {
								DocumentImportTask.this.publishProgress(Long.valueOf(progress));
							}
						};

				File[] children = sourceDocumentRootDir.listFiles();
				// The extra one keeps count below total: for example, three folders give total 4
				// and a final count of 3. onProgress forwards only the count to publishProgress,
				// not total.
				int total = children.length + 1;
				long lastUpdate = 0;

				String documentRoot = Paths.docPath();
				String targetPageBitmapPath = Paths.pageBitmapPath() + "/";
				String thumbDir = Paths.pageThumbBitmapPath() + "/";

				int count = 0;
				// Entries that are not directories are ignored and do not advance count.
				for (File child : children) {
					if (child.isDirectory()) {
						count++;

						NoteDocument doc = DocumentExporter.loadDocumentFromDir(child
								.getAbsolutePath());
						if (doc != null) {
							String targetDir = documentRoot + "/"
									+ doc.sectionId;
							String sourceDir = sourceDocumentRoot + "/"
									+ doc.sectionId;
							boolean importOK = true;

							if (DocumentDao.isExist(doc.sectionId)) {
								if (overwrite) { // 覆盖模式
									DocumentDao.delete(doc.sectionId);
									FileUtils.deleteFolderContents(targetDir);
								} else {
									importOK = false;
								}
							}
							if (importOK) {
								// The database record is written before the folder is copied. Each
								// page's PNG is then moved out of the copied folder into the
								// shared page bitmap directory with FileUtils.moveFile.
								DocumentDao.importDocByDocXml(doc);

								FileUtils.copyDirectory(sourceDir, targetDir);

								// 页面图片缓存拷贝
								List<PageDao> pages = doc.getPages();
								if (pages != null) {
									for (PageDao page : pages) {
										FileUtils.moveFile(targetDir + "/"
												+ page.getPageId() + ".png",
												targetPageBitmapPath);

									}
								}
							}
						}

						// ProgressListener
						if (progressListener != null) {
							long now = System.currentTimeMillis();
							// Limits updates to one per 500 ms, matching getMinInterval. The first
							// folder always reports because lastUpdate starts at 0, and a count
							// reached within 500 ms of the last report is not published.
							if (now - lastUpdate > 500) {
								lastUpdate = now;
								progressListener.onProgress(count, total);
							}
						}
					}
				}

				// Reached only when the whole walk finishes; configuration is saved no matter how
				// many documents were skipped.
				ConfigManager.writeAllConfig(context);

				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception stops the walk. Documents imported before it stay imported, and the
			// message goes to the inherited errorMessage.
			errorMessage = e.getMessage();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onFinished();
		}
	}

	public interface ImportFinishedCallback {
		public void onFinished();
	}
}

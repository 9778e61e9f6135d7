/*
 * Imports a downloaded theme package in the background while a non-cancelable progress dialog is
 * shown. doInBackground unzips the package into a fresh temp folder and copies its symbol images
 * out. It parses resource.xml into a ResourceManifest, copies the document, background, cover and
 * photoframe folders into app storage, and saves each manifest entry through IapThemeStore,
 * reporting throttled progress. onPostExecute hands the boolean result to the listener and then
 * deletes the temp folder.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public final class ResourceImportTask extends AsyncDialogTask {

    /**
     * Receives the boolean returned by doInBackground, passed on from onPostExecute.
     */
    public interface ImportListener {
        void onImportFinished(boolean ok);
    }

    ImportListener listener;
    /**
     * Filled during doInBackground; after a successful run it holds everything that was imported.
     */
    ResourceManifest manifest;
    private File resourceFile;
    private String resourcePath;
    private String resourceId;
    private File extractDir;

    /**
     * The dialog is shown as soon as the task is built and can't be dismissed, so the user waits
     * for the import to end.
     */
    public ResourceImportTask(Context context, String resourcePath, String resourceId, ImportListener listener) {
        super(context);
        this.resourcePath = resourcePath;
        this.resourceId = resourceId;
        this.listener = listener;
        String msg = context.getResources().getString(R.string.resource_parsing) + ":";
        showProgressDialog(msg, null);
        progressDialog.setCancelable(false);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (listener != null) listener.onImportFinished(result);

        if (extractDir != null) {
            try {
                if (extractDir.exists() && extractDir.canWrite()) {
                    FileUtils.deleteFolder(extractDir.getAbsolutePath());
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    @Override
    public final Boolean doInBackground() {
        boolean ok = false;
        try {
            if (StringUtils.isBlank(resourcePath)) return false;
            if (!IapFiles.isIapFile(resourcePath)) return false;

            resourceFile = new File(resourcePath);
            if (!resourceFile.exists()) return false;

            // Each report stores the total into maxProgress before publishing, so the dialog's
            // maximum follows the manifest count.
            ProgressCallback callback = new ProgressCallback() {
                @Override
                public void onProgress(long progress, long total) {
                    ResourceImportTask.this.maxProgress = total;
                    ResourceImportTask.this.publishProgress(progress);
                }

                @Override
                public long getInterval() {
                    return 500;
                }
            };

            // Extract the package
            InputStream is = null;
            InputStream manifestStream = null;
            // A random UUID gives every import its own extraction folder, so concurrent or
            // repeated imports don't mix files.
            String tempPath = Paths.tempPath() + "/" + UUID.randomUUID().toString();
            try {
                is = new FileInputStream(resourceFile.getAbsolutePath());
                StreamCopier.unzip(is, tempPath, null);
                extractDir = new File(tempPath);

                // Closed by the manifest parser
                manifestStream = new FileInputStream(tempPath + "/resource.xml");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (is != null) try {
                    is.close();
                } catch (Exception e) {
                    // Ignore
                }
            }

            // Copy the symbol images first
            FileUtils.copyDirectory(tempPath + "/symbol", AppPaths.getSymbolPath());

            manifest = new ResourceManifest();
            // Set before parsing because the parser stamps every theme document with this id.
            manifest.resourceId = this.resourceId;
            ok = ResourceManifestParser.parse(manifestStream, manifest);
            if (!ok) {
                return false;
            }

            // Count the num original files first
            long total = manifest.documents.size() + manifest.pages.size() +
                    manifest.backgrounds.size() + manifest.covers.size() + 1 +
                    manifest.photoFrames.size() + 1;
            // Starting at 0 makes the first throttle check pass, so the first saved item is always
            // reported.
            long lastPublishTime = 0;
            long interval = callback.getInterval();
            long now = System.currentTimeMillis();
            long progress = 1;
            callback.onProgress(progress, total);

            // Fill the stores and tables
            for (ThemeDocument doc : manifest.documents) {

                // First to move the files
                String docSource = tempPath + "/" + doc.getId();
                String docTarget = AppPaths.getDataDir(null) + doc.getId();
                // The document id comes from the package, so both the source and the target must
                // resolve strictly inside their base folders, or the whole import is abandoned.
                if (!isWithin(tempPath, docSource) || !isWithin(AppPaths.getDataDir(null), docTarget)) {
                    return false;
                }
                FileUtils.copyDirectory(docSource, docTarget);

                // Saved only after its files are in place in the data folder.
                IapThemeStore.saveDocTheme(HandyNoteAndroidApplication.getInstance(), doc);
                progress++;
                now = System.currentTimeMillis();
                // Reports at most once per 500 ms interval; counts reached in between are not
                // published on their own.
                if (now - lastPublishTime > interval) {
                    callback.onProgress(progress, total);
                    lastPublishTime = now;
                }
            }
            for (PageDocument page : manifest.pages) {
                IapThemeStore.savePageTheme(HandyNoteAndroidApplication.getInstance(), page);
                progress++;
                now = System.currentTimeMillis();
                if (now - lastPublishTime > interval) {
                    callback.onProgress(progress, total);
                    lastPublishTime = now;
                }
            }

            // Copy the background files
            FileUtils.copyDirectory(tempPath + "/background", AppPaths.getBackgroundDir(null));

            progress += 1;
            now = System.currentTimeMillis();
            if (now - lastPublishTime > interval) {
                callback.onProgress(progress, total);
                lastPublishTime = now;
            }
            for (ThemeItem background : manifest.backgrounds) {
                IapThemeStore.saveBackground(HandyNoteAndroidApplication.getInstance(), background);

                progress += 1;
                now = System.currentTimeMillis();
                if (now - lastPublishTime > interval) {
                    callback.onProgress(progress, total);
                    lastPublishTime = now;
                }
            }

            // Copy the cover files
            FileUtils.copyDirectory(tempPath + "/cover", AppPaths.getCoverDir(null));

            progress += 1;
            now = System.currentTimeMillis();
            if (now - lastPublishTime > interval) {
                callback.onProgress(progress, total);
                lastPublishTime = now;
            }
            for (ThemeCover cover : manifest.covers) {
                IapThemeStore.saveCover(HandyNoteAndroidApplication.getInstance(), cover);

                progress += 1;
                now = System.currentTimeMillis();
                if (now - lastPublishTime > interval) {
                    callback.onProgress(progress, total);
                    lastPublishTime = now;
                }
            }

            // Copy the photoframe files
            FileUtils.copyDirectory(tempPath + "/photoframe", AppPaths.getPhotoFrameDirFor(null));

            progress += 1;
            now = System.currentTimeMillis();
            if (now - lastPublishTime > interval) {
                callback.onProgress(progress, total);
                lastPublishTime = now;
            }
            for (ThemePhotoFrame pf : manifest.photoFrames) {
                IapThemeStore.savePhotoFrame(HandyNoteAndroidApplication.getInstance(), pf);

                progress += 1;
                now = System.currentTimeMillis();
                if (now - lastPublishTime > interval) {
                    callback.onProgress(progress, total);
                    lastPublishTime = now;
                }
            }

            // Reached only after every entry of all five lists has been saved.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.errorMessage = e.getMessage();
        }

        return false;
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first; e.g. base /tmp/x
     * and path /tmp/x/../y give /tmp/y, which is rejected.
     */
    private static boolean isWithin(String base, String path) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        String targetPath = new File(path).getCanonicalPath();
        // The appended separator rejects the base folder itself and siblings that share its
        // prefix, such as /tmp/ab2 for base /tmp/ab.
        return targetPath.startsWith(basePath + File.separator);
    }
}

/*
 * Backs up every document. It saves all config, empties the backup folder, and then, for each
 * listed document, copies its section directory, its page PNG bitmaps and a freshly built
 * DOCUMENT.XML into a folder named after the section id. Progress reports are throttled to at most
 * one per 100 ms, and the finish callback runs after post-execute whatever the result.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.core.config.ConfigManager;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.note.database.PageDao;

import java.io.File;
import java.util.List;

public final class ExportDocumentsTask extends AsyncDialogTask
{
    ExportCallback callback;
    /**
     * When true, no progress callback is built; the constructor sets it to false and nothing shown
     * changes it.
     */
    private boolean skipPageImages;

    public ExportDocumentsTask(Context context, ExportCallback cb)
    {
        super(context);
        this.skipPageImages = false;
        this.callback = cb;
        this.showProgressDialog(
                context.getResources().getString(R.string.exporting) + ":", null);
        this.progressDialog.setCancelable(false);
    }

    @Override
    public Boolean doInBackground()
    {
        try
        {
            ConfigManager.saveAllConfig(context, null);
            List<DocumentDao> documentDaos = DocumentDao.list(null, null);
            // A null list fails without a message, while an empty list succeeds and leaves an
            // empty backup folder.
            if (documentDaos == null)
                return false;
            ProgressCallback progressCallback = null;
            if (!this.skipPageImages)
            {
                progressCallback = new ProgressCallback()
                {

                    @Override
                    public void onProgress(long done, long total)
                    {
                        ExportDocumentsTask.this.publishProgress(done);
                    }

                    @Override
                    public long getInterval()
                    {
                        return 100;
                    }
                };
            }
            int cnt = 0;
            // The extra one keeps the bar short of full: 4 documents give a total of 5, so the
            // last report can be at most 4 of 5.
            int total = documentDaos.size() + 1;
            String parentSrc = Paths.getDocBackupPath();
            String sectionsPath = Paths.docPath();
            String bitmapPath = Paths.pageBitmapPath() + "/";
            String bitmapThumbPath = Paths.pageThumbBitmapPath() + "/";
            // Emptying the folder first means sections removed since the last backup do not linger
            // in it.
            FileUtils.deleteFolderContents(parentSrc);
            long last = 0L;
            for (DocumentDao docDao : documentDaos)
            {
                String desDir = parentSrc + "/" + docDao.sectionId;
                String buttonDir = sectionsPath + "/" + docDao.sectionId;
                File dir = new File(desDir);
                if (!dir.exists())
                    dir.mkdirs();
                // The section's stored files are copied from the document path into its backup
                // folder.
                FileUtils.copyDirectory(buttonDir, desDir);
                List<PageDao> pageDaos = DocumentDao.getPageAllInfosById(docDao.sectionId,null);
                if (pageDaos != null)
                {
                    for (PageDao pageDao : pageDaos)
                    {
                        // Each page's PNG is found by page id in the bitmap folder and copied into
                        // the section's backup folder.
                        FileUtils.copyFile(bitmapPath + pageDao.getPageId() + ".png", desDir);
                    }
                }
                String xmlStr = DocumentExporter.buildXml(docDao, pageDaos);
                // The XML is built from the database rows, not copied, so it reflects the current
                // page list.
                FileUtils.writeBytesToFile(desDir + "/" + "DOCUMENT.XML", xmlStr);
                cnt++;
                if (progressCallback != null)
                {
                    long current = System.currentTimeMillis();
                    // Because last starts at 0, the first document always reports; later ones
                    // report only after more than 100 ms have passed, so the final count may never
                    // be published.
                    if (current - last > 100L)
                    {
                        last = current;
                        progressCallback.onProgress(cnt, total);
                    }
                }
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.errorMessage = e.getMessage();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        if (callback != null)
        {
            callback.onFinished();
        }
    }

    public interface ExportCallback
    {
        void onFinished();
    }
}

/*
 * Creates a new document from a zipped note file or from an already unpacked directory. A file
 * must pass the note-or-memo MIME test and is unzipped into a random folder under the temp path,
 * which is then loaded like a directory. The loaded document takes the optional parent folder,
 * name and theme, and DocumentTransfer.importNewSection then stores it, reporting progress. After
 * the work, a success updates the parent folder's document count and opens the document, the
 * callback gets the result, and any folder this task unpacked is removed. setParentFolderId only
 * has an effect if it is called before the background step runs.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.note.database.DocumentDao;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.UUID;

public final class CreateDocumentTask extends AsyncDialogTask
{
    ResultCallback callback;
    String docName;
    /**
     * Set only once sourceFile points at a temp folder this task unpacked, so cleanup never
     * deletes the caller's own directory.
     */
    private boolean extracted;
    NoteDocument document;
    String parentFolderId;
    /**
     * True only when parentFolderId names an existing folder; onPostExecute uses it to decide
     * whether to bump that folder's document count.
     */
    boolean hasParentFolder;

    String themeName;
    /**
     * After extraction this is replaced by the unpack folder, so loading, importing and cleanup
     * all use the extracted copy.
     */
    private File sourceFile;

    public CreateDocumentTask(Context context, File file, String theme, String docName,
            ResultCallback cb)
    {
        super(context);
        this.themeName = theme;
        this.sourceFile = file;
        this.extracted = false;
        this.docName = docName;
        this.callback = cb;
        this.showProgressDialog(context.getResources().getString(R.string.creating) + ":",
                null);
        this.progressDialog.setCancelable(false);
    }

    public void setParentFolderId(String parentFolderId)
    {
        this.parentFolderId = parentFolderId;
    }

    @Override
    public Boolean doInBackground()
    {
        InputStream is = null;
        boolean success = false;
        try
        {
            // A null or missing source falls through to the final return of success, which is
            // still false, and errorMessage stays unset.
            if (sourceFile != null && sourceFile.exists())
            {
                if (sourceFile.isFile())
                {
                    if (!HandyNoteAndroidApplication.getInstance().isNoteOrMemoMimeType(
                            sourceFile.getAbsolutePath()))
                        return false;
                    // A fresh UUID folder gives each run its own unpack location.
                    String desDir = Paths.tempPath() + "/" + UUID.randomUUID().toString();
                    try
                    {
                        is = new FileInputStream(sourceFile.getAbsolutePath());
                        StreamCopier.unzip(is, desDir, null);
                        sourceFile = new File(desDir);
                        extracted = true;
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        return false;
                    }
                    finally
                    {
                        try
                        {
                            // The empty catch also absorbs the case where the stream never opened
                            // and is still null.
                            is.close();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
                this.document = DocumentExporter.loadDocumentFromDir(sourceFile.getAbsolutePath());
                // A document with no pages is reported as a parse failure, just like a null one.
                if (document != null && document.getPages().size() != 0)
                {
                    this.hasParentFolder = false;
                    if (!StringUtils.isBlank(this.parentFolderId))
                    {
                        // An id that is not a folder is ignored, and the document keeps whatever
                        // parentId loading gave it.
                        if (DocumentDao.isFolder(this.parentFolderId))
                        {
                            document.parentId = this.parentFolderId;
                            this.hasParentFolder = true;
                        }
                    }
                    if (!StringUtils.isBlank(docName))
                    {
                        this.document.setName(docName);
                    }
                    if (!StringUtils.isBlank(themeName))
                    {
                        this.document.setTheme(themeName);
                        // The cover changes only when the theme manager returns a non-blank name
                        // for this theme; the theme itself is set either way.
                        String backgroundName = ThemeManager.getInstance().getDocumentThemeName(
                                themeName);
                        if (!StringUtils.isBlank(backgroundName))
                        {
                            this.document.setCoverPath(backgroundName);
                        }
                    }
                    // One step more than the page count, so a 3-page document gives a maximum of
                    // 4.
                    maxProgress = document.getPages().size() + 1;

                    DocumentTransfer.importNewSection(ThemeManager.getInstance().context,
                            sourceFile.getAbsolutePath(), document, new ProgressCallback()
                            {

                                @Override
                                public void onProgress(long done, long total)
                                {
                                    // Only done is published, because the maximum was already
                                    // fixed from the page count.
                                    publishProgress(done);
                                }

                                @Override
                                public long getInterval()
                                {
                                    return 500;
                                }
                            });
                    return true;
                }
                else
                {
                    errorMessage = "parse xml fail";
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errorMessage = e.getMessage();
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        // The folder count and the opening both happen before the callback, and only on success.
        if (result && document != null)
        {
            if (this.hasParentFolder)
            {
                DocumentDao.updateDocNum(this.parentFolderId, 1);
            }
            NoteIntents.openDocument(ThemeManager.getInstance().context, document.sectionId);
        }
        if (callback != null)
        {
            callback.onFinished(result);
        }
        // Cleanup runs after the callback, so the callback cannot rely on the unpacked files still
        // being there.
        if (extracted && sourceFile != null)
        {
            try
            {
                if (sourceFile.exists() && sourceFile.canWrite())
                {
                    if (sourceFile.isFile())
                    {
                        sourceFile.deleteOnExit();
                    }
                    else
                    {
                        FileUtils.deleteFolder(sourceFile.getAbsolutePath());
                    }
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Receives the same Boolean that onPostExecute got.
     */
    public interface ResultCallback
    {
        void onFinished(boolean result);
    }
}

/*
 * Imports a note file or an unpacked note directory through DocumentTransfer.importSection,
 * without changing the document's name, theme or folder. A file must pass the note-or-memo MIME
 * test and is unzipped into a random temp folder first, which then becomes the source. The silent
 * flag removes the progress dialog, the progress reports and the opening of the document
 * afterwards. The import callback and the removal of the unpacked folder happen either way.
 */
package unnamed;

import android.content.Context;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;
import com.dorlanex.handyNote.themeManage.ThemeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.UUID;

public final class ImportDocumentTask extends AsyncDialogTask
{
    ImportCallback callback;
    private boolean extracted;
    NoteDocument document;
    private File sourceFile;
    private String path;
    /**
     * When true, the dialog is never shown, no progress is published and the document is not
     * opened afterwards.
     */
    private boolean silent;

    public ImportDocumentTask(Context context, String filePath, ImportCallback callback)
    {
        // The three-argument form is the non-silent import, with a dialog and opening.
        this(context, filePath, callback, false);
    }

    public ImportDocumentTask(Context context, String filePath, ImportCallback callback,
            boolean silent)
    {
        super(context);
        this.silent = silent;
        this.path = filePath;
        this.extracted = false;
        this.callback = callback;
        // In silent mode the progress dialog is neither shown nor configured.
        if (!this.silent)
        {
            this.showProgressDialog(
                    context.getResources().getString(R.string.importing) + ":", null);
            this.progressDialog.setCancelable(false);
        }
    }

    @Override
    public Boolean doInBackground()
    {
        InputStream is = null;
        boolean success = false;
        try
        {
            // A blank or missing path fails without setting errorMessage.
            if (StringUtils.isBlank(this.path))
                return false;
            sourceFile = new File(path);
            if (!sourceFile.exists())
            {
                return false;
            }
            else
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
                        // From here on, sourceFile is the unpack folder, so both loading and
                        // cleanup use it.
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
                document = DocumentExporter.loadDocumentFromDir(sourceFile.getAbsolutePath());
                // A document with no pages is reported as a parse failure, just like a null one.
                if (document != null && document.getPages().size() != 0)
                {
                    ProgressCallback progressCallback = null;
                    // In silent mode a null progress callback is handed to the transfer.
                    if (!this.silent)
                    {
                        progressCallback = new ProgressCallback()
                        {

                            @Override
                            public void onProgress(long done, long total)
                            {
                                ImportDocumentTask.this.publishProgress(done);
                            }

                            @Override
                            public long getInterval()
                            {
                                return 500;
                            }
                        };
                    }
                    // One step more than the page count, so a 10-page document gives a maximum of
                    // 11.
                    maxProgress = document.getPages().size() + 1;
                    DocumentTransfer.importSection(context, sourceFile.getAbsolutePath(), document,
                            progressCallback);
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
        // Reached only on failure paths; success is never set to true, and the success path
        // returns early.
        return success;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        // The document is opened only after a non-silent success.
        if (result && !silent)
        {
            if (document != null)
            {
                NoteIntents.openDocument(ThemeManager.getInstance().context, document.sectionId);
            }
        }
        if (callback != null)
        {
            callback.onFinished(result);
        }
        // Only a folder this task unpacked is deleted, after the callback has run; a
        // caller-supplied directory is left alone.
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

    public interface ImportCallback
    {
        void onFinished(boolean result);
    }
}

/*
 * Builds a .evernote export of a document's pages and uploads it to the remote /Evernote/ folder
 * while a progress dialog is shown. doInBackground resolves the document, reports each phase to
 * the dialog through handler messages, exports and saves the file, and removes the temporary image
 * folders. It then prepares and runs an upload job whose byte counts become progress. The dialog
 * button aborts that job and reports cancellation, and onPostExecute deletes the local export
 * after a successful upload before notifying the callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.dorlanex.handyNote.note.database.DocumentDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public final class EvernoteUploadTask extends AsyncDialogTask
{
    private String path;
    /**
     * Page identifiers passed through to the export; DropboxManager fills this from its memoIds
     * argument.
     */
    private String[] paths;
    /**
     * Set by doInBackground just before the upload. The cancel button reads it on the UI thread,
     * so a click before that point only reports cancellation and aborts nothing.
     */
    private DropboxClient.UploadJob uploader;
    private File file;
    private DropboxManager.UploadCallback callback;

    public EvernoteUploadTask(Context context, String path, String[] paths, DropboxManager.UploadCallback callback)
    {
        super(context);
        this.path = path;
        this.paths = paths;
        this.callback = callback;
        showProgressDialog("Uploading Evernote", new DialogInterface.OnClickListener()
        {
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    if (uploader != null)
                        uploader.abort();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (callback != null)
                    callback.onCancel();
            }
        });
        progressDialog.setCancelable(false);
    }

    @Override
    public final Boolean doInBackground()
    {
        try {
            DocumentDao doc = null;
            // The document is looked up by id. A blank or unknown id falls back to the document
            // open in PageManager, and with neither, no file is produced and the task fails.
            if (!StringUtils.isBlank(path)) {
                doc = DocumentDao.getById(path);
            }

            if (doc == null && PageManager.current != null) {
                doc = PageManager.current.document;
            }

            if (doc != null) {
                if (handler != null) {
                    Message message;
                    if (doc != null) {
                        message = handler.obtainMessage();
                        message.obj = ((Object) ("Generating " + FileUtils.sanitizePath(doc.getName()) + ".evernote"));
                        handler.sendMessage(message);
                    }
                }

            	// The export fills this list with folders, and they are deleted below only when a
            	// bundle was produced.
            	List<String> imageDirs = new ArrayList<String>();
                ExportHelper.ExportBundle bundle = null;
            	try
                {
                    bundle = ExportHelper.exportDocument(context, doc.getSectionId(), paths, ExportHelper.ExportFormat.note_noKeepLayout, imageDirs, null);
                }
                catch (ExportException e) {
                	e.printStackTrace();
            		Message message;
                    message = handler.obtainMessage();
                    message.obj = ((Object) e.getMessage());
                    handler.sendMessage(message);
                }
                if (bundle != null) {
                	// temp is the saved file's path; a null result also leads to the failure
                	// branch below.
                	String temp = bundle.saveToPath(true, ".evernote", null);
                	if (temp != null) file = new File(temp);

                	// the temporary image folders are no longer needed
                	for (String dir : imageDirs) {
                		if (dir != null) {
                			try {
                				FileUtils.deleteFile(new File(dir));
                			} catch (Exception e) {
                				e.printStackTrace();
                			}
                		}
                	}
                }
            }
            
            if (file == null) {
                errorMessage = "generate evernote fail";
                return Boolean.valueOf(false);
            }

            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = ((Object) ("Uploading " + file.getName()));
                handler.sendMessage(message);
            }

            // maxProgress is set before the upload so the published byte counts can be shown as
            // progress.
            maxProgress = file.length();
            FileInputStream fis = new FileInputStream(file);
            // Example: a saved export named Trip.evernote is uploaded to /Evernote/Trip.evernote.
            String path = "/Evernote/" + file.getName();
            uploader = DropboxManager.getInstance(context).getApi().prepareUpload(path, fis, file.length(), new TransferListener() {
                @Override
                public void onTransferred(long bytes) {
                    publishProgress(new Long[]{Long.valueOf(bytes)});
                }
            });
            // A null job means nothing was uploaded, and execution falls through to return false
            // with errorMessage unchanged.
            if (uploader != null) {
                uploader.upload();
                return Boolean.valueOf(true);
            }
        } catch (UnlinkedException e) {
            errorMessage = "This app wasn\'t authenticated properly.";
        } catch (FileTooBigException e) {
            errorMessage = "This file is too big to upload";
        } catch (PartialTransferException e) {
            errorMessage = "Upload canceled";
        } catch (ServerErrorException e) {
            if ((e.statusCode == 401) || (e.statusCode == 403) || (e.statusCode == 404)) {
            }

            errorMessage = e.details.userMessage;
            if (errorMessage == null) {
                errorMessage = e.details.message;
            }

        } catch (NetworkException e) {
            errorMessage = "Network error.  Try again.";
        } catch (ResponseParseException e) {
            errorMessage = "Dropbox error.  Try again.";
        } catch (DropboxClientException e) {
            errorMessage = "Unknown error.  Try again.";
        } catch (FileNotFoundException e) {
        }

        return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        // The local export is removed only after success and only if it is writable; a failed
        // upload leaves it on disk.
        if (result.booleanValue() && file != null && file.canWrite())
            file.delete();
        if (callback != null)
            callback.onComplete(result.booleanValue());
    }
}

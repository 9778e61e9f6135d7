/*
 * Exports a document's pages as a section file and uploads it to the remote /Note/ folder behind a
 * progress dialog. doInBackground finds the document by id or uses the one open in the page
 * manager, and reports progress text through handler. It exports with an extension chosen from the
 * package name, then runs an upload job that publishes the transferred bytes. The dialog button
 * aborts the job if one exists and reports cancellation, and onPostExecute schedules the export
 * for deletion after success before calling back.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.dorlanex.handyNote.note.database.DocumentDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class NoteUploadTask extends AsyncDialogTask
{
    private String path;
    private String[] paths;
    private File file;
    /**
     * Assigned only once the upload is prepared; the cancel handler checks it for null because a
     * click can come earlier.
     */
    private DropboxClient.UploadJob uploader;
    private DropboxManager.UploadCallback callback;

    public NoteUploadTask(Context context, String path, String[] paths, DropboxManager.UploadCallback callback)
    {
        super(context);
        this.path = path;
        this.paths = paths;
        this.callback = callback;
        showProgressDialog("Uploading Note:", new DialogInterface.OnClickListener()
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
    public final Boolean doInBackground() {
        try {
            DocumentDao doc = null;
            // A blank path skips the lookup, and a missing document falls back to the page
            // manager's current document.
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
                        message.obj = ((Object) ("Generating " + FileUtils.sanitizePath(doc.getName())));
                        handler.sendMessage(message);
                    }
                }

                // packages containing ".memo." export with the .hmf extension
                boolean standardEdition = context.getPackageName().indexOf(".memo.") == -1 ? false : true;
                // exportSection returns the saved path, or a blank value when nothing was written,
                // in which case file stays null.
                String temp = DocumentTransfer.exportSection(doc.getSectionId(), paths, standardEdition ? ".hmf" : ".hnf");
                if (!StringUtils.isBlank(temp)) {
                    file = new File(temp);
                }
            }

            // Reached with file null when no document was found or the export returned a blank
            // path.
            if (file == null) {
                errorMessage = "generate note fail";
                return Boolean.valueOf(false);
            }

            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = ((Object) ("Uploading " + file.getName()));
                handler.sendMessage(message);
            }

            // maxProgress is set before upload so that progress can be computed.
            maxProgress = file.length();
            FileInputStream fis = new FileInputStream(file);
            // Example: an exported Trip.hnf is uploaded to /Note/Trip.hnf.
            String path = "/Note/" + file.getName();
            uploader = DropboxManager.getInstance(context).getApi().prepareUpload(path, fis, file.length(), new TransferListener() {
                @Override
                public void onTransferred(long bytes) {
                    publishProgress(new Long[]{Long.valueOf(bytes)});
                }

            });

            // A null job makes the task return false without setting an error message.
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
        // Unlike the other upload tasks, the export is not removed now; it is only marked for
        // deletion when the virtual machine exits.
        if (result && file != null && file.canWrite())
            file.deleteOnExit();
        if (callback != null)
            callback.onComplete(result);
    }

}

/*
 * Packages a document's selected pages as a zip and uploads it to the remote /Pic/ folder, showing
 * progress in a dialog. doInBackground resolves the document by id or falls back to the page
 * manager's current one, then posts status text through handler. It exports the pages and streams
 * the file through an upload job whose transferred bytes are published as progress. Cancelling
 * from the dialog aborts the job if it exists and tells the callback, and onPostExecute deletes
 * the zip after a successful upload.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.dorlanex.handyNote.note.database.DocumentDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class ImageUploadTask extends AsyncDialogTask
{
    private String path;
    private String[] paths;
    /**
     * Created in doInBackground and read by the cancel handler on the UI thread, where it is null
     * until the upload is prepared.
     */
    private DropboxClient.UploadJob uploader;
    private File file;
    private DropboxManager.UploadCallback callback;

    public ImageUploadTask(Context context, String path, String[] paths, DropboxManager.UploadCallback callback)
    {
        super(context);
        this.path = path;
        this.paths = paths;
        this.callback = callback;
        showProgressDialog("Uploading Image", new DialogInterface.OnClickListener()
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
        try
        {
            DocumentDao doc = null;
            if (!StringUtils.isBlank(path))
                doc = DocumentDao.getById(path);
            if ((doc == null) && (PageManager.current != null))
                doc = PageManager.current.document;

            // Without a document there is no export, so file stays null and the generate failure
            // below follows.
            if (doc != null) {
                if (handler != null) {
                    Message message;
                    if (doc != null) {
                        message = handler.obtainMessage();
                        message.obj = ((Object) ("Generating " + FileUtils.sanitizePath(doc.getName()) + ".zip"));
                        handler.sendMessage(message);
                    }
                }

                // The export is given the document found above, so the fallback document is the
                // one exported.
                String fileName = DocumentTransfer.exportPagesZip(doc.getSectionId(), paths);
                // A blank export name means no zip was produced; file stays null and the task
                // fails.
                if (!StringUtils.isBlank(fileName)) {
                    file = new File(fileName);
                }
            }

            if (file == null) {
                errorMessage = "generate img fail";
                return Boolean.valueOf(false);
            }

            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = ((Object) ("Uploading " + file.getName()));
                handler.sendMessage(message);
            }

            // maxProgress must be set before the transfer begins for progress to display.
            maxProgress = file.length();
            FileInputStream fis = new FileInputStream(file);
            // Example: a zip named Trip.zip is uploaded as /Pic/Trip.zip.
            String path = "/Pic/" + file.getName();
            // The stream opened above is handed to the upload job together with the file length.
            uploader = DropboxManager.getInstance(context).getApi().prepareUpload(path, fis, file.length(), new TransferListener() {
                @Override
                public void onTransferred(long bytes) {
                    publishProgress(new Long[]{Long.valueOf(bytes)});
                }
            });

            if (uploader != null) {
                uploader.upload();
                return Boolean.valueOf(true);
            }
        } catch (UnlinkedException e) {
            // Each Dropbox failure maps to a fixed message. The server-error case prefers the
            // server's user message and falls back to its technical one.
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
        // The zip is deleted right away after success; after a failure it remains on disk.
        if (result && file != null && file.canWrite())
            file.delete();
        if (callback != null)
            callback.onComplete(result);
    }
}

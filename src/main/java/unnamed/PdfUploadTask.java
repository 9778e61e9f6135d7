/*
 * Generates a PDF for a document and uploads it under /Pdf/ while a progress dialog is shown.
 * doInBackground resolves the document, exports the selected pages, posts status text through
 * handler and streams the file while forwarding byte progress. Errors become errorMessage and a
 * false result. The dialog button aborts any running upload, and onPostExecute deletes the PDF
 * after a successful upload before passing the result to the callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.dorlanex.handyNote.note.database.DocumentDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class PdfUploadTask extends AsyncDialogTask {
    private DropboxClient.UploadJob uploader;
    private File pdfFile;
    private String documentId;
    private DropboxManager.UploadCallback callback;
    private String[] selectedPages;

    public PdfUploadTask(Context context, String documentId, String[] selectedPages, DropboxManager.UploadCallback callback) {
        super(context);
        this.documentId = documentId;
        this.selectedPages = selectedPages;
        this.callback = callback;
        // The handler reads the uploader field, so it can abort only after doInBackground has
        // prepared an upload; before that it just reports onCancel. setCancelable(false) below
        // leaves this button as the only way out.
        showProgressDialog("Uploading Pdf", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (uploader != null) {
                        uploader.abort();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        progressDialog.setCancelable(false);
    }

    @Override
    public final Boolean doInBackground() {
        DocumentDao document = null;
        try {
            if (!StringUtils.isBlank(documentId)) {
                document = DocumentDao.getById(documentId);
            }
            // With a blank or unknown id, the document open in the current page is used.
            if (document == null && PageManager.current != null) {
                document = PageManager.current.document;
            }
            if (document != null) {
                if (handler != null && document != null) {
                    Message message = handler.obtainMessage();
                    message.obj = "Generating " + FileUtils.sanitizePath(document.getName()) + ".pdf";
                    handler.sendMessage(message);
                }
                // The export receives the document found above, also when it was taken from the
                // current page.
                String pdfPath = DocumentTransfer.exportPdf(document.getSectionId(), selectedPages);
                // A blank path from the export leaves pdfFile null, which is reported below as a
                // generation failure.
                if (!StringUtils.isBlank(pdfPath)) {
                    pdfFile = new File(pdfPath);
                }
            }

            if (pdfFile == null) {
                errorMessage = "generate Pdf fail";
                return false;
            } else {

                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.obj = "Uploading " + pdfFile.getName();
                    handler.sendMessage(message);
                }
                // Progress is counted in bytes, e.g. 1024 bytes transferred of a 2048-byte file is
                // half of maxProgress.
                maxProgress = pdfFile.length();
                FileInputStream fis = new FileInputStream(pdfFile);
                String path = "/Pdf/" + pdfFile.getName();
                // The length is passed with the stream and must match what is read from it; the
                // listener forwards progress in bytes against maxProgress.
                uploader = DropboxManager.getInstance(context).getApi().prepareUpload(path, fis, pdfFile.length(), new TransferListener() {
                    @Override
                    public void onTransferred(long progress) {
                        publishProgress(progress);
                    }
                });

                // If prepareUpload returns null, the method falls through to false without setting
                // errorMessage.
                if (uploader != null) {
                    uploader.upload();
                    // Success means only that upload() returned without throwing.
                    return true;
                }
            }
        } catch (UnlinkedException e) {
            // Each client exception sets its own message, and the method then returns false at the
            // end.
            errorMessage = "This app wasn't authenticated properly.";
        } catch (FileTooBigException e) {
            errorMessage = "This file is too big to upload";
        } catch (PartialTransferException e) {
            errorMessage = "Upload canceled";
        } catch (ServerErrorException e) {
            if (e.statusCode == 401 || e.statusCode == 403 || e.statusCode == 404) {
            }

            // Prefer the user-facing message, fall back to the raw error
            String dropboxError = e.details.userMessage;
            if (dropboxError == null) {
                dropboxError = e.details.message;
            }
            errorMessage = dropboxError;
        } catch (NetworkException e) {
            errorMessage = "Network error.  Try again.";
        } catch (ResponseParseException e) {
            errorMessage = "Dropbox error.  Try again.";
        } catch (DropboxClientException e) {
            errorMessage = "Unknown error.  Try again.";
        } catch (FileNotFoundException e) {
        }

        // Reached after any caught exception; a FileNotFoundException from opening the stream
        // returns false with errorMessage unchanged.
        return false;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The generated PDF is removed only after a successful upload and only when writable;
        // after a failure it stays on disk.
        if (result && pdfFile != null && pdfFile.canWrite()) {
            // 删除生成的PDF文件
            pdfFile.delete();
        }
        // The callback runs after the base class's post-processing and receives the same result.
        if (callback != null) {
            callback.onComplete(result);
        }
    }
}

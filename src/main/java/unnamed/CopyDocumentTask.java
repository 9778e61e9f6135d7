/*
 * Duplicates a stored document in the background, naming the copy from a string resource, while a
 * progress dialog that cannot be cancelled tracks DocumentTransfer.duplicateSection. The finish
 * callback runs after the base post-execute handling, whatever the outcome.
 */
package unnamed;

import android.content.Context;

public final class CopyDocumentTask extends AsyncDialogTask
{
    CopyCallback callback;
    private String docName;

    public CopyDocumentTask(Context context, String docId, CopyCallback cb)
    {
        super(context);
        this.docName = docId;
        this.callback = cb;
        this.showProgressDialog(context.getResources().getString(R.string.copying) + ":",
                null);
        this.progressDialog.setCancelable(false);
    }

    @Override
    public Boolean doInBackground()
    {
        try
        {
            // A blank id fails at once without setting errorMessage.
            if (StringUtils.isBlank(this.docName))
            {
                return false;
            }
            String rename = context.getResources().getString(R.string.copy_name);
            ProgressCallback progressCallback = new ProgressCallback()
            {
                @Override
                public void onProgress(long done, long total)
                {
                    // maxProgress is taken from each report's total, since the constructor sets
                    // none.
                    CopyDocumentTask.this.maxProgress = total;
                    CopyDocumentTask.this.publishProgress(done);
                }

                @Override
                public long getInterval()
                {
                    return 500;
                }
            };
            DocumentTransfer.duplicateSection(this.docName, rename, progressCallback);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errorMessage = e.getMessage();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);
        if (callback != null)
        {
            // onFinished carries no result, so it runs the same way on success and on failure.
            callback.onFinished();
        }
    }

    public interface CopyCallback
    {
        void onFinished();
    }
}

/*
 * Subclasses implement the no-argument doInBackground and call showProgressDialog before
 * execute(). onPreExecute shows the dialog only if it already exists, so a dialog created later is
 * never shown. onPostExecute closes the dialog and, when the result is not TRUE (null included)
 * and errorMessage is set, shows that message as a toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A background job with a progress dialog: doInBackground() runs off the main thread, the dialog
 * shows while it runs and closes in onPostExecute. Progress is published in the same unit as
 * maxProgress; a message sent to handler (obj = text) replaces the dialog's text.
 */
public abstract class AsyncDialogTask extends AsyncTask<Void, Long, Boolean> {
    protected Context context;
    protected ProgressDialog progressDialog;
    protected String errorMessage;
    /** The dialog's maximum, in the unit that publishProgress uses (bytes, pages, steps). */
    protected long maxProgress;

    /**
     * Bound to the main looper, so both its messages and the Runnables that setMessage posts run
     * on the UI thread, where the dialog may be touched.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof String) {
                setMessage((String) msg.obj);
            }
        }
    };

    public AsyncDialogTask(Context context) {
        this.context = context;
    }

    /** Creates the dialog with the given text; a non-null onCancel adds a Cancel button. */
    protected void showProgressDialog(String message, DialogInterface.OnClickListener onCancel) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(message);
        // The dialog always counts from 0 to 100; setProgress converts raw progress to that
        // percentage.
        progressDialog.setMax(100);
        if (onCancel != null) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(android.R.string.cancel), onCancel);
        }
    }

    /** Replaces the dialog's text; from a background thread, through handler. */
    public void setMessage(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> showMessage(message));
        } else {
            showMessage(message);
        }
    }

    private void showMessage(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    /** Shows done against maxProgress as a percentage. */
    public void setProgress(long done) {
        if (progressDialog != null) {
            // With maxProgress unset (0), the value is taken to be a percentage already.
            // Otherwise, for example, done 500000 of maxProgress 2000000 gives 500000 * 100 /
            // 2000000 = 25, and anything past the maximum is capped at 100.
            long max = maxProgress > 0 ? maxProgress : 100;
            progressDialog.setProgress((int) Math.min(100, done * 100 / max));
        }
    }

    public void resetProgress() {
        setProgress(0);
    }

    public abstract Boolean doInBackground();

    @Override
    protected final Boolean doInBackground(Void... params) {
        return doInBackground();
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                // The window is gone (context is not a running activity): run without dialog.
                progressDialog = null;
            }
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // Only the first published value is used; a null or empty array is ignored.
        if (values != null && values.length > 0 && values[0] != null) {
            setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        if (!Boolean.TRUE.equals(result) && errorMessage != null && context != null) {
            ToastUtil.showToast(context, errorMessage);
        }
    }
}

/*
 * Runs as its own thread. It copies a content uri's bytes into a "video" folder under the app
 * storage directory from Paths, then posts the outcome to the main looper. The callback gets true
 * and the absolute path only when a stream opened and the copy finished; a null stream or any
 * exception gives false and null. Nothing happens until the caller starts the thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorlanex.core.config.Paths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a video that the media store only offers by its content uri into the app's media folder,
 * off the UI thread, and reports the local file on the UI thread.
 */
public final class VideoUriResolver extends Thread {

    public interface Callback {
        void onResolved(boolean success, String filePath);
    }

    private final Context context;
    private final Uri uri;
    private final String fileName;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VideoUriResolver(Context context, Uri uri, String fileName, Callback callback) {
        // The application context is kept when there is one, so the worker thread holds no
        // reference to the calling component.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.uri = uri;
        // A blank name is replaced by the current time in milliseconds, which gives a digits-only
        // file name with no extension.
        this.fileName = StringUtils.isBlank(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // path stays null unless the whole copy completes. That null is what the callback reports
        // as failure.
        String path = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = new File(Paths.getAppbodyExternalStorageDirectory(), "video");
            dir.mkdirs();
            // FileOutputStream truncates an existing file, so a file with the same name in the
            // folder is overwritten.
            File target = new File(dir, fileName);
            in = context.getContentResolver().openInputStream(uri);
            if (in != null) {
                out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                path = target.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        } finally {
            // Each close has its own try, so a failing close of the input still lets the output be
            // closed.
            try { if (in != null) in.close(); } catch (Exception e) { }
            try { if (out != null) out.close(); } catch (Exception e) { }
        }
        // Copied to a final local so the posted Runnable can read it.
        final String result = path;
        // The callback runs on the main thread in every outcome, success or failure. A null
        // callback is simply skipped there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResolved(result != null, result);
                }
            }
        });
    }
}

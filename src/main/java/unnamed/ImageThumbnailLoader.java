/*
 * Returns a cached thumbnail drawable for a file path at once, or returns null and decodes the
 * file on a new thread. The decoded result reaches the callback through a Handler. Results are
 * cached under soft references keyed by path, and every map access is synchronized on the map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class ImageThumbnailLoader {
    public interface ImageLoadCallback {
        void onLoaded(Drawable drawable, String path);
    }

    HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    public final Drawable loadThumbnail(final String path, final int size, final ImageLoadCallback callback) {
        Drawable drawable;

        // A missing key, a null reference or a cleared referent all fall through to a fresh
        // decode.
        synchronized (cache) {
        if (cache.containsKey(path)) {
            SoftReference<Drawable> r = cache.get(path);
            if (r != null) {
                drawable = r.get();
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        }

        // The handler is created on the calling thread, so the callback runs on that thread's
        // looper, and the caller needs a Looper.
        final Handler handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                callback.onLoaded((Drawable) msg.obj, path);
            }
        };

        new Thread() {
            @Override
            public final void run() {
                Bitmap bitmap = ImageUtil.decodeFileRotatedPurgeable(path, size);
                Drawable drawable;

                if (bitmap != null && bitmap.isRecycled()) {
                    drawable = null;
                } else {
                    drawable = new BitmapDrawable(bitmap);
                }

                synchronized (cache) {
                    // The entry is stored even when drawable is null, and later lookups then
                    // decode the file again.
                    cache.put(path, new SoftReference<Drawable>(drawable));
                }
                handler.sendMessage(handler.obtainMessage(0, drawable));
            }
        }.start();

        return null;
    }
}

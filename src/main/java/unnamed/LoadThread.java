/*
 * Decodes an image file on a background thread, caches the result under its path as a soft
 * reference, and posts it to the handler as message 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

public final class LoadThread extends Thread {
    final DrawableCache2 cache;
    private final String key;
    private final int sampleSize;
    private final Handler handler;

    public LoadThread(DrawableCache2 cache, String key, int sampleSize, Handler handler) {
        super();
        this.cache = cache;
        this.key = key;
        this.sampleSize = sampleSize;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Drawable obj;
        // sampleSize carries the maxPixels value that DrawableCache2 passes in.
        Bitmap bm = ImageUtil.decodeFileRotatedPurgeable(key, sampleSize);
        // A recycled bitmap becomes a null drawable, which is still cached and sent.
        if (bm != null && bm.isRecycled()) {
            obj = null;
        } else {
            obj = new BitmapDrawable(bm);
        }
        cache.cache.put(key, new SoftReference<Drawable>(obj));
        Message msg = handler.obtainMessage(0, obj);
        handler.sendMessage(msg);
    }
}

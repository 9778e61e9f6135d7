/*
 * Loads page images on a background thread and caches them as soft references keyed by page image
 * name, so their memory can be reclaimed under pressure. A call returns a still-live cached
 * drawable at once, or returns null and later hands the decoded drawable, or null, to the
 * callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.dorlanex.core.config.Paths;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片加载器
 * 异步加载页面图片并用软引用缓存
 */
public final class DrawableLoader {
    // 用于缓存页面图片的软引用
    HashMap<String, SoftReference<Drawable>> bitmapCache;

    public DrawableLoader() {
        bitmapCache = new HashMap<String, SoftReference<Drawable>>();
    }

    // 加载页面图片，已缓存时直接返回，否则异步加载后通过回调返回
    public final Drawable loadDrawable(final String str, final int i, final DrawableCallback drawableCallback) {
        Drawable drawable;
        // Locked because the loader thread writes the map while callers read it.
        synchronized (bitmapCache) {
        if (bitmapCache.containsKey(str)) {//已缓存过该图片
            SoftReference<Drawable> softReference = bitmapCache.get(str);
            //系统内存不够的时候，drawable会为null
            if (softReference != null && (drawable = softReference.get()) != null) {
                return drawable;
            }
        }
        }

        // Bound to the calling thread's looper, so the callback runs there rather than on the
        // loader thread.
        final Handler handler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                drawableCallback.onDrawableLoaded((Drawable) message.obj);
            }
        };

        new Thread() {
            @Override
            public final void run() {
                // 读取页面图片
                Bitmap image = ImageUtil.decodeFileRotatedPurgeable(DrawableLoader.getPageImagePath(str), i);
                BitmapDrawable bitmapDrawable = null;
                if (image != null && !image.isRecycled()) {
                    bitmapDrawable = new BitmapDrawable(image);
                }
                synchronized (bitmapCache) {
                    // A failed decode stores a reference to null, which the lookup above treats as
                    // a miss, so the next call decodes again.
                    bitmapCache.put(str, new SoftReference<Drawable>(bitmapDrawable));
                }
                Message message = handler.obtainMessage(0, bitmapDrawable);
                handler.sendMessage(message);
            }
        }.start();
        return null;
    }

    /**
     * Returns the thumbnail PNG when it exists, otherwise the full-size path even if that file is
     * missing.
     */
    public static String getPageImagePath(String pageBitmapUri) {
        String result4 = Paths.pageBitmapPath() + "/" + pageBitmapUri + ".png";
        String result6 = Paths.pageThumbBitmapPath() + "/" + pageBitmapUri + ".png";
        if (new File(result6).exists()) {
            return result6;
        }
        return result4;
    }

    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }
}

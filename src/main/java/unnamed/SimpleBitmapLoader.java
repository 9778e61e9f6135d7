/*
 * Loads bitmaps by path on a background thread and keeps decoded results in a soft-reference cache
 * keyed by path. load returns a cached bitmap at once when the file has not been modified since it
 * was cached. Otherwise it returns null and later delivers the decoded bitmap, or null on failure,
 * through a callback on the calling thread's Handler. Every call resets the sample size to zero,
 * so decodeBitmap always passes zero to BitmapConverter.loadBitmapWithOptions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Convenient class to load image from a special path
 * 
 */
public final class SimpleBitmapLoader {

    public Map<String, SoftReference<CacheEntry>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<CacheEntry>>());

    HashMap<String, String> keyMap = new HashMap<String, String>();

    private int sampleSize = 0;

    Context context;

    public SimpleBitmapLoader(Context context) {
        this.context = context;
    }

    public final Bitmap load(final String path, final BitmapCallback callback) {
        sampleSize = 0;
        if (this.cache.containsKey(path)) {
            SoftReference<CacheEntry> refbitmap = this.cache.get(path);
            // A key that is present with a null reference makes load return null without starting
            // a decode.
            if (refbitmap == null) {
                return null;
            }

            if (refbitmap.get() != null) {
                CacheEntry cacheEntry = refbitmap.get();
                // the cached bitmap is stale only if its file was modified after loading
                boolean isupdated = false;
                // A blank path, or a file that no longer exists, counts as unchanged, so the
                // cached bitmap is still returned.
                if (StringUtils.isBlank(cacheEntry.path) == false) {
                    File f = new File(cacheEntry.path);
                    if (f.exists() == true) {
                        if (f.lastModified() > cacheEntry.lastModified) {
                            isupdated = true;
                        }
                    }
                }

                if (isupdated == false) {
                    return refbitmap.get().bitmap;
                } else if (refbitmap.get().bitmap != null && refbitmap.get().bitmap.isRecycled() == false) {
                    cache.remove(path);
                }
            }
        }

        final Handler handler = new Handler() {
            @Override
            public final void handleMessage(final Message msg) {
                callback.onLoaded((Bitmap)msg.obj);
            }
        };

        new Thread() {
            @Override
            public final void run() {
                CacheEntry entry = new CacheEntry(path);
                entry.bitmap = decodeBitmap(path);
                // The entry is cached even when decoding failed and bitmap is null. The next load
                // returns that null from the cache until the file changes.
                cache.put(path, new SoftReference<CacheEntry>(entry));
                synchronized (keyMap) {
                    keyMap.put(path, path);
                }
                handler.sendMessage(handler.obtainMessage(0, entry.bitmap));
            }
        }.start();

        return null;
    }

    protected final Bitmap decodeBitmap(final String filePath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapConverter.loadBitmapWithOptions(this.context, filePath, this.sampleSize, true, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    static final class CacheEntry {
        Bitmap bitmap;

        String path;

        long lastModified;

        public CacheEntry(String path) {
            this.path = path;

            if (StringUtils.isBlank(path) == false) {
                File f = new File(path);
                if (f.exists() == true) {
                    lastModified = f.lastModified();
                }
            }
        }

    }

    public static interface BitmapCallback {
        void onLoaded(Bitmap b);
    }
}

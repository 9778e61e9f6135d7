/*
 * Loads bitmaps by path with a soft-reference cache. loadAsync returns a live cached bitmap at
 * once; otherwise it returns null, decodes on a new worker thread through decodeBitmap, stores the
 * result in the cache and posts it to a Handler that passes it to the callback. The cache map is
 * shared between the caller and the worker threads, so every read and write of it is guarded by a
 * lock on the map itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class BitmapLoader2 {
    Context context;
    /**
     * The decode size passed to BitmapConverter. Every loadAsync call overwrites it, and
     * decodeBitmap reads it only when the worker runs, so it uses the size from the most recent
     * call.
     */
    private int targetSize = 0;
    
    public BitmapLoader2(Context context) {
        this.context = context;
    }
    
    Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * Maps each key whose decode has finished to itself, including decodes that produced null.
     */
    HashMap<String, String> loadedKeys = new HashMap<String, String>();

    /**
     * On a cache hit, des is ignored and the bitmap is returned directly. On a miss, the method
     * returns null, and the callback later receives the decoded bitmap, possibly null, on the
     * Handler's thread.
     */
    public Bitmap loadAsync(final String key, final BitmapCallback callback, int des) {

        this.targetSize = des;
        
        synchronized (cache) {
        if (this.cache.containsKey(key)) {
            SoftReference<Bitmap> ref = cache.get(key);
            // A cleared soft reference, or a null cached from a failed decode, counts as a miss
            // and triggers a fresh decode.
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        }
        
        // new Handler() binds to the calling thread's Looper, so loadAsync must run on a thread
        // that has one, and the callback runs there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final Bitmap bitmap = (Bitmap)msg.obj;
                callback.onBitmapLoaded(bitmap);
            }
        };

        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeBitmap(key);

                // The cache is a plain HashMap written from worker threads, so writes are
                // synchronized on the cache.
                synchronized (cache) {
                cache.put(key, new SoftReference<Bitmap>(bitmap));
                loadedKeys.put(key, key);
                }
                
                Message m = handler.obtainMessage(0, bitmap);
                handler.sendMessage(m);
            }
        }.start();
        return null;
    }
    
    /**
     * Any exception from the converter is printed and yields null, which the worker then caches
     * and delivers.
     */
    protected final Bitmap decodeBitmap(String pathName) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapConverter.loadBitmapWithOptions(this.context, pathName, this.targetSize, true, true, true);  
        } catch (Exception e) {
        	e.printStackTrace();
        }

        return bitmap;
    }
    
    public interface BitmapCallback {
        public void onBitmapLoaded(Bitmap data);
    }

}

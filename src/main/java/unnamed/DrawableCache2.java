package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Drawables keyed by file path, held softly so memory pressure can clear them.
 */
public final class DrawableCache2 {

    public interface LoadListener {
        void onLoaded(Drawable image);
    }

    public HashMap<String, SoftReference<Drawable>> cache = new HashMap<>();

    /**
     * Returns the cached drawable of the file, or null after starting its decode (to at most
     * maxPixels pixels) in the background; the listener then gets it on this thread's looper.
     */
    public Drawable loadDrawable(String path, int maxPixels, LoadListener listener) {
        SoftReference<Drawable> ref = cache.get(path);
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        new LoadThread(this, path, maxPixels, new LoadHandler(this, listener, path)).start();
        return null;
    }

}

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

}

/*
 * Holds two maps, created empty with each instance: strings by string key, and soft-referenced
 * drawables by string key.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class DrawableCache {
    private Map<String, String> stringCache = new HashMap<String, String>();
    private HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
}

/*
 * Keeps one shared instance holding a string map and a map of soft-referenced drawables. The
 * garbage collector may clear those drawables under memory pressure, so a present key can still
 * yield a null drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 存放界面状态所用到的资源
 */
public final class ResourceCache {
    private static ResourceCache instance;

    //字符串map
    public Map<String, String> strings = new HashMap<String, String>();
    //图片
    public HashMap<String, SoftReference<Drawable>> drawables = new HashMap();

    /** The application's shared cache. */
    public static synchronized ResourceCache getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    /** Drops the cached strings and drawables. */
    public void release() {
        // The instance survives, and callers keep using the same, now empty, maps.
        strings.clear();
        drawables.clear();
    }
}

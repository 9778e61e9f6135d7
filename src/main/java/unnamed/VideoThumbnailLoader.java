/*
 * Returns a cached video thumbnail for a MediaStore id at once, or returns null and starts a
 * VideoThumbnailThread whose result reaches the callback through a Handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class VideoThumbnailLoader {
    public interface VideoLoadCallback {
        void onLoaded(Drawable drawable);
    }

    Map<String, SoftReference<Drawable>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

    public Drawable loadThumbnail(Context ctx, long id, VideoLoadCallback callback) {
        Drawable drawable;

        // The key is the id in decimal, e.g. 42 gives "42".
        String key = new StringBuilder(String.valueOf(id)).toString();
        if (cache.containsKey(key)) {
            SoftReference<Drawable> r = cache.get(key);
            // A null reference or a cleared referent leads to a new load.
            if (r != null) {
                drawable = r.get();
                if (drawable != null) {
                    return drawable;
                }
            }
        }

        // The handler is created on the calling thread, so that thread needs a Looper and is the
        // one that receives the callback.
        Handler handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                callback.onLoaded((Drawable) msg.obj);
            }
        };

        new VideoThumbnailThread(this, ctx, id, key, handler).start();
        return null;
    }
}

/*
 * Hands a decoded drawable, which may be null, to the listener on the thread whose looper created
 * this handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

public final class LoadHandler extends Handler {
    final DrawableCache2 cache;
    private final DrawableCache2.LoadListener listener;
    private final String key;

    public LoadHandler(DrawableCache2 cache, DrawableCache2.LoadListener listener, String key) {
        super();
        this.cache = cache;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public final void handleMessage(Message msg) {
        listener.onLoaded((Drawable) msg.obj);
    }
}

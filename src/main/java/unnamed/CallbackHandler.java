package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Delivers a loaded drawable, possibly null, to the callback on this handler's thread.
 */
public final class CallbackHandler extends Handler {
    final BitmapLoader4 loader;
    private final BitmapLoader4.LoadCallback callback;
    private final long id;

    public CallbackHandler(BitmapLoader4 bitmapLoader, BitmapLoader4.LoadCallback loadCallback, long thumbnailId) {
        loader = bitmapLoader;
        callback = loadCallback;
        id = thumbnailId;
    }


    @Override
    public final void handleMessage(Message message) {
        callback.onLoaded((Drawable) message.obj);
    }
}

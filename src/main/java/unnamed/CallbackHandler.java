/*
 * Handler that passes each message's object, cast to Drawable, to a
 * MediaThumbnailLoader.LoadCallback on the thread whose looper the handler was created on.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

public final class CallbackHandler extends Handler {
    final MediaThumbnailLoader loader;
    private final MediaThumbnailLoader.LoadCallback callback;
    private final long id;

    public CallbackHandler(MediaThumbnailLoader bitmapLoader, MediaThumbnailLoader.LoadCallback loadCallback, long thumbnailId) {
        loader = bitmapLoader;
        callback = loadCallback;
        id = thumbnailId;
    }


    @Override
    public final void handleMessage(Message message) {
        callback.onLoaded((Drawable) message.obj);
    }
}

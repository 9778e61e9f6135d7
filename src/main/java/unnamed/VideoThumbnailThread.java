package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.lang.ref.SoftReference;

final class VideoThumbnailThread extends Thread {
    final VideoThumbnailLoader outer;
    private final Context context;
    private final long id;
    private final int size;
    private final String key;
    private final Handler handler;

    VideoThumbnailThread(VideoThumbnailLoader outer1, Context ctx, long k, String k2, Handler handler) {
        outer = outer1;
        context = ctx;
        id = k;
        // Not used in run().
        size = 19200;
        key = k2;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Context ctx = context;
        long pk = id;
        int size1 = size;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(ctx.getContentResolver(), pk, 3, opt);
        Drawable drawable = bitmap != null && !bitmap.isRecycled() ? new BitmapDrawable(bitmap) : null;

        // Cached even when null, so a failed lookup stays cached until the reference is cleared.
        // The map is synchronized, as it is written here from a worker thread while readers use it
        // on the caller's thread.
        outer.cache.put(key, new SoftReference<Drawable>(drawable));
        handler.sendMessage(handler.obtainMessage(0, drawable));
    }
}

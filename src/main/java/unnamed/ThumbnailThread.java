/*
 * Worker thread that loads one image thumbnail from the MediaStore by id, stores it in the owning
 * MediaThumbnailLoader's drawableCache under the given key, and sends it to the result Handler. It
 * tries the micro thumbnail first, then the mini one, then MediaThumbnailLoader.createThumbnail,
 * stopping at the first usable bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.lang.ref.SoftReference;

public final class ThumbnailThread
        extends Thread {
    public ThumbnailThread(MediaThumbnailLoader loader, Context ctx, long thumbnailId, String key, Handler resultHandler) {
        outer = loader;
        context = ctx;
        id = thumbnailId;
        size = 16384;
        this.key = key;
        handler = resultHandler;
    }


    final MediaThumbnailLoader outer;
    private final Context context;
    private final long id;
    private final int size;
    private final String key;
    private final Handler handler;

    @Override
    public final void run() {
        BitmapDrawable drawable;
        Context st_context = context;
        long st_id = id;
        int st_size = size;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = 1;
        // Kind 3 is MediaStore's MICRO_KIND; a null or recycled result falls back to kind 1,
        // MINI_KIND.
        Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(st_context.getContentResolver(), st_id, 3, option);
        if (bitmap == null || bitmap.isRecycled()) {
            option = new BitmapFactory.Options();
            option.inSampleSize = 1;
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(st_context.getContentResolver(), st_id, 1, option);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = MediaThumbnailLoader.createThumbnail(st_context, st_id);
            }
        }

        if (bitmap == null || bitmap.isRecycled()) {
            drawable = null;
        } else {
            drawable = new BitmapDrawable(bitmap);
        }

        MediaThumbnailLoader bmpLoader04 = outer;
        String st_key = key;
        // A null drawable is cached too, under a soft reference.
        bmpLoader04.drawableCache.put(st_key, new SoftReference<>(drawable));
        // The message carries the drawable as obj, so it reaches the caller on the handler's
        // thread, not on this one.
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
    }
}

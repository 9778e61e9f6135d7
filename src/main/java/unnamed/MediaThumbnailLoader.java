/*
 * Produces square 96-pixel thumbnails of media-store images and caches them as drawables keyed by
 * the image id in decimal. bindImageCallback answers from the soft-reference cache while the
 * drawable is still reachable. Otherwise it starts a ThumbnailThread, returns null, and the result
 * arrives later through a CallbackHandler. createThumbnail is the static decode, scale and crop
 * step, and clearCache empties both maps and recycles the cached bitmaps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MediaThumbnailLoader {
	private Map<String, String> uriCache = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Each call is synchronized on its own, and the drawables can be reclaimed under memory
	 * pressure, so a key that is present may still hold a cleared reference.
	 */
	public Map<String, SoftReference<Drawable>> drawableCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	public interface LoadCallback {
		void onLoaded(Drawable drawable);
	}

	/**
	 * Builds a 96x96 centre crop of the media image with this id. Decoding at 1/4 size limits
	 * memory. Returns null on decode failure or OutOfMemoryError.
	 */
	public static Bitmap createThumbnail(Context ctx, long id) {
		// A stream that can't be opened skips straight to the final null return.
		InputStream is = StreamOpener.openStream(ctx, Uri.parse("content://media/external/images/media/" + id));
		if (is != null) {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Decodes every fourth pixel in each direction, so a 1600x1200 image arrives as
			// 400x300.
			option.inSampleSize = 4;
			Bitmap origin;
			Bitmap scaled;
			try {
				origin = BitmapFactory.decodeStream(is, null, option);
				if (origin == null) {
					return null;
				}

				scaled = origin;
				float scale = 96.0f / (float) Math.min(origin.getWidth(), origin.getHeight());

				Matrix matrix = new Matrix();
				matrix.setScale(scale, scale);

				origin.getWidth();
				origin.getHeight();

				// A ratio above 1 means landscape, so the height is the shorter side; square
				// images take the width branch, which gives the same scale.
				float ratio = (float) origin.getWidth() / (float) origin.getHeight();
				// Scales the shorter side to 96. Example: a 400x300 image gives scale 0.32, about
				// 128x96. Scales between 0.9 and 1.0 are skipped to avoid resampling.
				if (ratio > 1.0f) {
					scale = 96.0f / (float) origin.getHeight();
					if (scale < 0.9f || scale > 1.0f) {
						matrix.setScale(scale, scale);
					} else {
						matrix = null;
					}
				} else {
					scale = 96.0f / (float) origin.getWidth();
					if (scale < 0.9f || scale > 1.0f) {
						matrix.setScale(scale, scale);
					} else {
						matrix = null;
					}
				}

				if (matrix != null) {
					// The filtered copy is a separate bitmap, so origin stays intact until the
					// recycling below.
					scaled = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
				}

				// crop the centered 96x96 square
				int width = Math.max(0, scaled.getWidth() - 96);
				// The offsets are halved to centre the crop. The source must be at least 96 on
				// both sides, or createBitmap throws.
				int height = Math.max(0, scaled.getHeight() - 96);

				// For the 128x96 example the offsets are 32 and 0, halved to 16 and 0, so the crop
				// keeps columns 16 to 111 and every row.
				Bitmap thumbnail = Bitmap.createBitmap(scaled, width / 2, height / 2, 96, 96);
				// Recycles the intermediate bitmaps but never the one being returned.
				if (thumbnail != scaled && scaled != origin) {
					scaled.recycle();
				}
				if (thumbnail != origin) {
					origin.recycle();
				}
				return thumbnail;
			} catch (OutOfMemoryError ex) {
				// The error is logged and the method falls through to the null return.
				ex.printStackTrace();
			} finally {
				// Runs on every path, including the early return when decoding gives null.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return null;
	}

	/**
	 * The cached thumbnail of the media image with this id, or null while a ThumbnailThread loads
	 * it; the callback then gets the result on this thread's looper.
	 */
	public Drawable bindImageCallback(Context ctx, long id, LoadCallback callback) {
		// The same decimal key is handed to ThumbnailThread along with the id.
		String key = String.valueOf(id);
		SoftReference<Drawable> ref = drawableCache.get(key);
		// A key whose drawable has been reclaimed counts as a miss, so the image is loaded again.
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		// Every miss starts its own thread, so two calls for the same id before the first load
		// finishes start two loads.
		new ThumbnailThread(this, ctx, id, key, new CallbackHandler(this, callback, id)).start();
		return null;
	}

	/**
	 * Locks the loader itself; the two maps are additionally synchronized per call.
	 */
	public synchronized void clearCache() {
		try {
			if (uriCache != null) {
				uriCache.clear();
			}

			if (drawableCache != null && drawableCache.size() > 0) {
				// Copies the values first so that clearing later does not interfere with the loop.
				// Recycling makes any bitmap a caller still holds unusable.
				Object[] drawables = drawableCache.values().toArray();
				SoftReference<Drawable> r;

				for (Object o : drawables) {
					r = (SoftReference<Drawable>) o;
					if (r == null) {
						continue;
					}

					Drawable drawable = r.get();
					// Only BitmapDrawable entries have a bitmap to recycle; other entries are
					// simply dropped by the clear below.
					if (drawable == null || !(drawable instanceof BitmapDrawable)) {
						continue;
					}

					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if (bitmap == null || bitmap.isRecycled()) {
						continue;
					}
					bitmap.recycle();
				}

				drawableCache.clear();
			}

			return;
		} catch (Exception ex) {
			// An exception part way through is logged and swallowed, so the cache may be left only
			// partly cleared.
			ex.printStackTrace();
		}
	}
}

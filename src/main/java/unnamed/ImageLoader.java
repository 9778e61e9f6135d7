/*
 * Decodes an image file into a BitmapDrawable that uses the resources of ScreenManager's context;
 * callers go through the shared instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Loads the picture of an image span from its source (a file path) as a drawable sized to the
 * picture.
 */
public final class ImageLoader {
	public static final ImageLoader instance = new ImageLoader();

	/** Null when the source is blank or cannot be decoded. */
	public Drawable getDrawable(String src) {
		if (StringUtils.isBlank(src))
			return null;
		Bitmap bitmap = BitmapFactory.decodeFile(src);
		if (bitmap == null)
			return null;
		Drawable d = new BitmapDrawable(ScreenManager.getContext().getResources(), bitmap);
		// A drawable draws into its bounds, which start empty, so they are set to the bitmap's own
		// size; without this the picture would not show.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}

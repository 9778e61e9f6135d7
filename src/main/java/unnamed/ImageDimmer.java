/*
 * Dims or restores an image by setting its drawable's alpha to 80 when dimmed or to 255 (fully
 * opaque) otherwise, for either an ImageView or a bare Drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageDimmer
 {

    public static ImageView setImageDimmed(ImageView imageView, boolean dim) {
        if (imageView == null) {
            return imageView;
        }

        Drawable drawable = imageView.getDrawable();

        if (drawable != null) {
            try {
                // mutate() gives this drawable its own state, so the alpha change does not spread
                // to other drawables loaded from the same resource.
                drawable.mutate();
                drawable.setAlpha(dim ? 80 : 255);
            }
            catch (Exception e) {}

            imageView.setImageDrawable(drawable);

            // A dimmed image also stops taking clicks, and an undimmed one takes them again.
            if (dim) {
                imageView.setClickable(false);
            }
            else {
                imageView.setClickable(true);
            }

            imageView.postInvalidate();
        }

        return imageView;
    }

    public static Drawable setDrawableDimmed(Drawable drawable, boolean dim) {
        if (drawable == null) {
            return null;
        }

        try {
            drawable.mutate();
            drawable.setAlpha(dim ? 80 : 255);
        }
        catch (Exception e) {}

        return drawable;
    }
}

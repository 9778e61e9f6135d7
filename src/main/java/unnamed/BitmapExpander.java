/*
 * Widens a bitmap by drawing it onto a new, wider RGB_565 bitmap, either centred inside a
 * requested width or copied twice side by side. If allocation runs out of memory, both methods
 * return the input unchanged, and neither recycles the input.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapExpander {
    public static Bitmap expandToWidth(int w, Bitmap bitmap) {
        int h = bitmap.getHeight();
        if (w > bitmap.getWidth()) {
            // Integer division puts any odd leftover column on the right: a 100-wide bitmap in 103
            // gets offset 1, leaving 1 column on the left and 2 on the right.
            int temp_x = (w - bitmap.getWidth()) / 2;
            try {
                Bitmap finalimage = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(finalimage);
                canvas.drawBitmap(bitmap, temp_x, 0.0f, null);
                bitmap = finalimage;
            }
            catch (OutOfMemoryError err) {
                // keep the original bitmap
            }
        }
        return bitmap;
    }

    public static Bitmap doubleWidth(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int w = bitmap.getWidth() * 2;
        int h = bitmap.getHeight();
        // The second copy starts where the first ends, so a 50-wide source gives a 100-wide result
        // with copies at x 0 and x 50.
        int temp_x = w / 2;
        try {
            Bitmap finalimage = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(finalimage);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            canvas.drawBitmap(bitmap, temp_x, 0.0f, null);
            bitmap = finalimage;
        }
        catch (OutOfMemoryError err) {
            // keep the original bitmap
        }
        return bitmap;
    }
}

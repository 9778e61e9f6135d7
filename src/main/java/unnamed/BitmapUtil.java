/*
 * Rotates bitmaps and decodes image files at a reduced sample size, so the decoded result stays
 * near a requested pixel count. decodeSampledBitmap first reads only the bounds, passes them to
 * computeSampleSize, which rounds the figure from computeInitialSampleSize, and then decodes for
 * real. Out-of-memory failures are logged and yield the unrotated source or a null bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

public final class BitmapUtil {
    public static Bitmap rotateBitmap(Bitmap source, int rotation, Matrix m) {
        if (rotation == 0 || source == null) {
            return source;
        }
        Matrix matrix = m == null ? new Matrix() : m;
        // setRotate replaces any transform already in a caller-supplied matrix, and pivoting on
        // the centre turns the image about its middle.
        matrix.setRotate((float)rotation, (float)source.getWidth() / 2.0f, (float)source.getHeight() / 2.0f);
        try {
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // The source is recycled only when a different bitmap came back, so callers must use
            // the returned bitmap from then on.
            if (source != rotated) {
                source.recycle();
                source = rotated;
            }
        }
        catch (OutOfMemoryError e) {
            Log.e("BitmapUtil", "Got oom exception ", e);
        }
        return source;
    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = BitmapUtil.computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Example: 3 becomes 4 and 5 becomes 8, while above 8 the value rounds up to a multiple of
        // eight, so 12 becomes 16.
        if (initialSize <= 8) {
            // round up to the next power of two
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // Example from decodeSampledBitmap: a 4000x3000 file with a 1000x750 target gives sqrt(16)
        // = 4, and since minSideLength is -1 the cap is 128, so 4 is returned.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int)Math.ceil(Math.sqrt(w * h / (double)maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128 : (int)Math.min(Math.floor(w / (double)minSideLength), Math.floor(h / (double)minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    public static Bitmap decodeSampledBitmap(int width, int height, String file) {
        Bitmap b = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            options.inSampleSize = BitmapUtil.computeSampleSize(options, -1, width * height);
            options.inJustDecodeBounds = false;
            b = BitmapFactory.decodeFile(file, options);
        }
        catch (OutOfMemoryError e) {
            Log.e("BitmapUtil", "Got oom exception ", (Throwable)e);
        }
        return b;
    }
}

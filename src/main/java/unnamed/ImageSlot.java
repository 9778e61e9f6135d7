/*
 * Holds one bitmap to draw inside a given box and tells an Invalidatable whenever the bitmap is
 * set or replaced. measure reports the size the bitmap would take under fit-to-box or custom
 * per-axis scaling. draw paints it centred, choosing the slot's own scale, fit-to-box scaling, the
 * custom scale, or natural size. recycle frees the bitmap and returns the slot to empty. Scaled
 * drawing goes through one static Matrix shared by all instances, so draw calls must not overlap
 * across threads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class ImageSlot {
    private Bitmap bitmap;

    /**
     * 0 means empty; setBitmap sets 2 and recycle resets to 0, while replaceBitmap leaves it
     * unchanged.
     */
    private int state;

    public float scale;

    public float offset;

    Invalidatable listener;

    public ImageSlot(Invalidatable listener) {
        this.scale = 1.0f;
        this.offset = 0.0f;
        this.customScale = null;
        this.listener = listener;
    }

    /**
     * Per-axis factors (x, y), used by measure and draw when neither folder nor fit scaling is
     * requested; null until setCustomScale runs.
     */
    private float[] customScale;

    public final void setCustomScale(float xs, float ys) {
        this.customScale = new float[2];
        this.customScale[0] = xs;
        this.customScale[1] = ys;
    }

    public final boolean isEmpty() {
        return state == 0;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Marks the slot filled (state 2) so isEmpty turns false, then asks the listener to redraw.
     */
    public final void setBitmap(Bitmap b) {
        state = 2;
        bitmap = b;
        if (listener != null) {
            listener.invalidate();
        }
    }

    /**
     * Swaps the bitmap without touching state, so a slot that was empty still reports isEmpty.
     */
    public final void replaceBitmap(Bitmap b) {
        bitmap = b;
        if (listener != null) {
            listener.invalidate();
        }
    }

    static int screenWidth;

    static int screenHeight;

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Writes width to s[0] and height to s[1]; with no bitmap, s keeps whatever it held. Fit mode
     * keeps the aspect ratio: a 400x200 bitmap in a 100x100 box gives factor min(0.25, 0.5) = 0.25
     * and a size of 100x50.
     */
    public final void measure(boolean filterCamera, int maxw, int maxh, int[] s) {
        if (s == null) {
            throw new NullPointerException();
        }

        if (s.length < 2) {
            throw new ArrayIndexOutOfBoundsException();
        }

        Bitmap b = bitmap;
        if (b != null) {
            if (filterCamera) {
                int w = b.getWidth();
                int h = b.getHeight();
                float scaleSize = Math.min((float) maxw / w, (float) maxh / h);
                s[0] = (int) (w * scaleSize);
                s[1] = (int) (h * scaleSize);
            } else if (this.customScale != null && this.customScale.length == 2) {
                int w = b.getWidth();
                int h = b.getHeight();
                s[0] = (int) (w * this.customScale[0]);
                s[1] = (int) (h * this.customScale[1]);
            } else {
                s[0] = b.getWidth();
                s[1] = b.getHeight();
            }
        }
    }

    /**
     * draw reads this value only on its folder path; setting it also zeroes offset.
     */
    public final void setScale(float scale) {
        this.scale = scale;
        this.offset = 0;
    }

    /**
     * Centres the bitmap in the width-by-height box placed at (left, top). isFolder takes
     * precedence and uses the slot scale. Otherwise filterCamera fits the box, then the custom
     * scale applies if set, and natural size is the last case.
     */
    public final void draw(Canvas canvas, int width, int height, int left, int top, Paint paint, boolean isFolder, boolean filterCamera) {
        if (bitmap != null) {
            Bitmap b = bitmap;
            if (isFolder || filterCamera) {
                int w = b.getWidth();
                int h = b.getHeight();
                float scaleSize;
                if (isFolder) {
                    scaleSize = this.scale;
                } else {
                    scaleSize = Math.min((float) width / w, (float) height / h);
                }
                // Halving the leftover space centres the image: a box width of 100 and a scaled
                // width of 50 give dx = 25 + left.
                int dx = ((width - (int) (w * scaleSize)) >> 1) + left;
                int dy = ((height - (int) (h * scaleSize)) >> 1) + top;
                // The shared matrix still holds the previous call's transform, so it is reset
                // before each use.
                final Matrix scratchMatrix = ImageSlot.scratchMatrix;
                scratchMatrix.reset();
                scratchMatrix.postScale(scaleSize, scaleSize);
                scratchMatrix.postTranslate(dx, dy);
                canvas.drawBitmap(b, scratchMatrix, paint);
            } else {
                if (this.customScale != null && this.customScale.length == 2) {
                    int w = b.getWidth();
                    int h = b.getHeight();
                    int wSize = (int) (w * this.customScale[0]);
                    int hSize = (int) (h * this.customScale[1]);
                    final Matrix scratchMatrix = ImageSlot.scratchMatrix;
                    scratchMatrix.reset();
                    scratchMatrix.postScale(this.customScale[0], this.customScale[1]);
                    scratchMatrix.postTranslate(((width - wSize) >> 1) + left, ((height - hSize) >> 1) + top);
                    canvas.drawBitmap(b, scratchMatrix, paint);
                } else {
                    // The +1 rounds the half-gap up for odd differences: (101 - 50 + 1) >> 1 = 26.
                    // When the bitmap is larger than the box, the gap is negative and the image
                    // starts left of or above the box.
                    canvas.drawBitmap(b, ((width - b.getWidth() + 1) >> 1) + left, ((height - b.getHeight() + 1) >> 1) + top, paint);
                }
            }
        }
    }

    /**
     * Recycles the bitmap only if it exists and is not already recycled, then clears the reference
     * and state. On an empty slot this only resets state.
     */
    public final void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        state = 0;
    }

    static Matrix scratchMatrix = new Matrix();

}

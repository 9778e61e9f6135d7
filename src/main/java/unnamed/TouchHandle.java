/*
 * Circular touch handle. buildCircle makes a circle path and a Region from it for hit tests,
 * applyTransform rotates and shifts that path and rebuilds the region, and hitTest returns the
 * handle's id for a point inside. drawBitmap centres on centerX/centerY, which applyTransform
 * leaves unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public final class TouchHandle {

    public static final Paint defaultPaint = new Paint();

    public Region hitRegion;

    public Path shapePath;

    public float rotation;

    public float pivotX;

    public float pivotY;

    public int hitId = -1;

    public float centerX;

    public float centerY;

    public float radius;

    public Paint paint;

    public TouchHandle(float x, float y, float radius, Paint paint) {
        this.centerX = x;
        this.centerY = y;
        this.radius = radius;
        this.paint = paint;
        buildCircle(this.centerX, this.centerY);
    }

    public void buildCircle(float x, float y) {
        this.centerX = x;
        this.centerY = y;
        hitRegion = new Region();

        shapePath = new Path();

        shapePath.reset();
        // The path radius is twice the field, so a handle with radius 10 hits within 20 px of its
        // center.
        shapePath.addCircle(x, y, radius * 2, Path.Direction.CW);
        RectF rectf = new RectF();
        shapePath.computeBounds(rectf, true);
        Rect bounds = new Rect((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom);
        hitRegion.setPath(shapePath, new Region(bounds));
    }

    public void applyTransform(int id, float rotation, float pivotX, float pivotY, float offsetX, float offsetY) {

        this.hitId = id;

        this.rotation = rotation;

        this.pivotX = pivotX;

        this.pivotY = pivotY;
        // A rotation of 0 only records the values, even with an offset. The matrix rotates points
        // about the pivot first and then shifts them by the offset. Each call transforms the
        // current path again, so calls add up until buildCircle rebuilds the circle.
        if (shapePath != null && rotation != 0.0f) {
            Matrix m = new Matrix();
            m.preTranslate(offsetX, offsetY);
            m.preRotate(this.rotation, pivotX, pivotY);
            shapePath.transform(m);
            RectF rectf = new RectF();
            shapePath.computeBounds(rectf, true);
            Rect bounds = new Rect((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom);
            hitRegion.setPath(shapePath, new Region(bounds));
        }

    }

    public RectF getBounds() {

        RectF rectf = new RectF();

        shapePath.computeBounds(rectf, true);

        return rectf;

    }

    /**
     * hitId stays -1 until applyTransform sets it, so a hit before then looks the same as a miss.
     */
    public int hitTest(int x, int y) {
        if (hitRegion.contains(x, y)) {
            return hitId;
        }
        return -1;
    }

    public void drawBitmap(Canvas c, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        c.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2, paint);
    }

    static {

        // Shared red, anti-aliased fill paint.
        defaultPaint.setDither(true);

        defaultPaint.setAntiAlias(true);

        defaultPaint.setColor(0xffff0000);

        defaultPaint.setStyle(Paint.Style.FILL);

        defaultPaint.setStrokeWidth(1);

    }

}

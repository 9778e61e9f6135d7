/*
 * Base for drawable shapes that share a Paint, an origin point, and half the paint's stroke width;
 * without a paint, a new Paint is used and the half width stays 0.
 */
package unnamed;

import android.graphics.Paint;

public abstract class PaintedShape implements Renderable {
    public Paint paint = new Paint();
    public float strokeHalfWidth = 0.0F;
    public float originX;
    public float originY;

    public PaintedShape(Paint paint, float originX, float originY) {
        if (paint != null) {
            this.paint = paint;
            this.strokeHalfWidth = (paint.getStrokeWidth() / 2.0F);
        }
        this.originX = originX;
        this.originY = originY;
    }
}

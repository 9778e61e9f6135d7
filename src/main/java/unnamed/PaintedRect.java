/*
 * A rectangle shape that keeps its normalized bounds in one RectF and draws them with the shape's
 * paint. setBounds can be called again to move or resize it. It updates that same RectF in place,
 * and getBounds hands out that object, so callers holding it see the change.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class PaintedRect extends PaintedShape {
    public RectF bounds;

    /**
     * The origin is the raw left and top as passed, before setBounds normalizes them.
     */
    public PaintedRect(Paint paint, float left, float top, float right, float bottom) {
        super(paint, left, top);
        this.bounds = new RectF();
        setBounds(left, top, right, bottom);
    }

    @Override
    public final RectF getBounds() {
        return this.bounds;
    }

    /**
     * Swaps the edges so that left is at most right and top is at most bottom. For example, left
     * 10 and right 2 are stored as 2 and 10. Equal edges also swap, which changes nothing.
     */
    public final void setBounds(float left, float top, float right, float bottom) {
        // normalize so that left <= right and top <= bottom
        if (!(left < right)) {
            float swap = right;
            right = left;
            left = swap;
        }
        if (!(top < bottom)) {
            float swap = top;
            top = bottom;
            bottom = swap;
        }
        this.bounds.left = left;
        this.bounds.top = top;
        this.bounds.right = right;
        this.bounds.bottom = bottom;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Draws with whatever style the paint has, so a fill paint fills the rectangle and a
        // stroke paint outlines it.
        canvas.drawRect(this.bounds, this.paint);
    }
}

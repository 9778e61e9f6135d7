/*
 * Closed freehand shape built from touch points. The constructor starts a path at the first point,
 * addPoint appends smoothed curves and refreshes the bounding box, and finishPath closes the
 * outline back to the start and builds a Region. Until finishPath has run, that region is empty,
 * so intersects returns false.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public final class CurvePath extends PaintedShape {

    public static int instanceCount = 0;

    public Path path;

    float startX;

    float startY;

    float lastX;

    float lastY;

    private Region region;
    private RectF bounds;

    
    @Override
    public final RectF getBounds() {
		return this.bounds;
	}

    /**
     * Intersects a copy, so the stored region is not clipped by the test. Region.op returns true
     * when the result is non-empty.
     */
    public final boolean intersects(Rect r){
    	Region region = new Region();
		region.set(this.region);
		return region.op(r, Region.Op.INTERSECT);
    }
    
    @Override
    public final void draw(Canvas canvas) {
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }


    public CurvePath(Paint paint, float startX, float startY, float lastX, float lastY) {
        super(paint, startX, startY);
        bounds = new RectF();
        this.region = new Region();
        this.path = new Path();
        this.startX = startX;
        this.startY = startY;
        this.lastX = lastX;
        this.lastY = lastY;
        this.path.moveTo(this.startX, this.startY);
    }

    public final void addPoint(float x, float y) {
        // The previous point becomes the control point and the midpoint to the new point becomes
        // the end point, so the curve runs through midpoints. For example, last (0,0) and new
        // (10,4) give an end point of (5,2).
        this.path.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0f, (this.lastY + y) / 2.0f);

        this.lastX = x;
        this.lastY = y;
        Rect r = boundsOf(this.path);
        this.bounds.left = r.left;
        this.bounds.top = r.top;
        this.bounds.right = r.right;
        this.bounds.bottom = r.bottom;
    }

    public final void finishPath(float finalX, float finalY) {
        this.lastX = finalX;
        this.lastY = finalY;
        path.lineTo(this.lastX, this.lastY);
        // Leads back to startX/startY before close(), so the outline ends where it began.
        path.quadTo(this.lastX, this.lastY, this.startX, this.startY);
        path.close();
        if (path != null) {
            Rect r = boundsOf(this.path);
            this.region = new Region();
            this.region.setPath(path, new Region(r.left,r.top,r.right,r.bottom));
            this.bounds = new RectF(this.region.getBounds());
        }

    }

    /**
     * Rounds the float bounds outward, so the integer rect fully contains the path. A null path
     * yields an empty rect.
     */
    private static Rect boundsOf(Path path) {
        Rect rect = new Rect();
        RectF rectf;
        if (path != null) {
            rectf = new RectF();
            path.computeBounds(rectf, true);
            rectf.roundOut(rect);
        }
        return rect;
    }

}

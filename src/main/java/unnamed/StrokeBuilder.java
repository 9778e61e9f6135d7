/*
 * Builds a smoothed Path from touch points. The first point starts the path with moveTo. Each
 * later point adds a quadratic curve that uses the previous point as its control point and ends at
 * the midpoint between the two, so the path always stops halfway toward the latest point. The raw
 * points are kept alongside the path, and a padded dirty rectangle is set around the first point.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class StrokeBuilder {

    public List<PathPoint> points = new ArrayList<PathPoint>();
    public Path path = new Path();

    private Rect dirtyRect = new Rect();

    private boolean dirty = false;
    private Paint strokePaint = new Paint();
    private Paint highlightPaint = new Paint();
    int strokeWidth = 0;
    int strokeColor;
    private int padding = 10;

    public StrokeBuilder(Paint paint, float x, float y) {
        // init stroke
        if (paint != null) {
            strokePaint = paint;
            strokeWidth = (int) strokePaint.getStrokeWidth();
            strokeColor = strokePaint.getColor();
            // Padding is the stroke width minus 1, at least 1: a width of 6 gives 5 and a width of
            // 1 gives 1; without a paint it stays at 10.
            padding = Math.max(1, (int) strokePaint.getStrokeWidth()
                    - 1);
        }
        // init highlights
        highlightPaint.setColor(0xffffffff);
        highlightPaint.setStyle(Paint.Style.STROKE);

        addPoint(x, y);
    }

    public void addPoint(float x, float y) {
        if (points.size() == 0) {
            path.moveTo(x, y);

            // A square 2 × padding wide centred on the first point; at (100, 50) with padding 5 it
            // is (95, 45, 105, 55).
            int dirtyRectLeft = (int) x - padding;
            int dirtyRectTop = (int) y - padding;
            int dirtyRectRight = (int) x + padding;
            int dirtyRectBottom = (int) y + padding;
            dirtyRect.set(dirtyRectLeft, dirtyRectTop, dirtyRectRight,
                    dirtyRectBottom);
        } else {
            PathPoint lastPoint = points.get(points.size() - 1);
            float lastX = lastPoint.x;
            float lastY = lastPoint.y;

            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);

            if (dx == 0 && dy == 0) {
                // An exact repeat of the last point adds neither a curve nor an entry in points.
                return; // simple duplicate
            }
            float endPointX = (lastX + x) / 2.0f;
            float endPointY = (lastY + y) / 2.0f;

            // With a last point of (0, 0) and a new point of (10, 4), the curve uses (0, 0) as
            // control and ends at (5, 2).
            path.quadTo(lastX, lastY, endPointX, endPointY);
        }
        points.add(new PathPoint(x, y));
    }

}

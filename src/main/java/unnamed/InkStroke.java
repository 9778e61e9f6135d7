/*
 * Freehand ink stroke that keeps its raw points, a smoothed Path for drawing, one Segment per pair
 * of neighbouring points for hit testing, and a dirty rectangle for invalidation. A stroke is
 * built either live, from one point and then addPoint calls, or from saved strings of relative
 * points plus an optional 3x3 matrix. addPoint is where path, points, segments and bounds are all
 * updated together. hitTest checks a touch against the segment frames, widened by the stroke
 * width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class InkStroke {

    // Maps a point into the local frame of one stroke segment (x along the segment, y across it).
    final class Segment {
        /**
         * Segment length in the mapped space, so local x values from 0 to length lie along the
         * segment.
         */
        float length;

        /**
         * First row of the map: local x = m00*x + m01*y + m02.
         */
        float m00, m01, m02;

        /**
         * Second row: local y = m10*x + m11*y + m12, the signed distance across the segment.
         */
        float m10, m11, m12;
    }

    private boolean finished = false;

    /**
     * Half-size of the first dirty square. setPaint changes it to the stroke width minus 1, with a
     * minimum of 1; for example, width 6 gives 5.
     */
    private int padding = 10;

    public List<PointF> points;

    public List<InkStroke.Segment> segments;

    private Path path;

    public Paint paint;

    int color;

    /**
     * Stroke width truncated to int by setPaint; updateBounds pads the dirty rect by it.
     */
    int strokeWidth = 0;
    
    private Paint outlinePaint;

    public Rect dirtyRect;

    Matrix matrix;

    /**
     * Needs exactly nine ';'-separated values, taken row by row by Matrix.setValues; any other
     * count leaves matrix null. The index advances before each parse, so an unreadable entry
     * leaves its slot at 0 and later entries keep their positions.
     */
    private void parseMatrix(String str) {
        if (str != null) {
            String[] m = str.split(";");
            if (m.length == 9) {
                int i = 0;
                float[] values = new float[9];
                for (String s : m) {
                    try {
                        values[i++] = Float.parseFloat(s);

                    } catch (Exception ex) {

                    }

                }
                matrix = new Matrix();
                matrix.setValues(values);
            }

        }
    }

    // Points are stored as "x,y" pairs separated by ';', each relative to the previous one.
    private void parsePoints(String str) {
        if (StringUtils.isBlank(str)) {
            return;
        }
        // The first pair is absolute and each later pair is an offset from the previous decoded
        // point; for example "10,20;5,-2;4,6" gives (10,20), (15,18), (19,24). Malformed pairs are
        // skipped. The chain keeps every decoded point even when addPoint drops one as too close.
        Point lastPoint = null;
        String[] s = str.split(";");

        String[] pointStr;

        int x;

        int y;

        for (String p : s) {
            pointStr = p.split(",");
            if (pointStr.length != 2) {
                continue;
            }
            try {
                x = Integer.parseInt(pointStr[0]);
                y = Integer.parseInt(pointStr[1]);
                if (lastPoint != null) {
                    x += lastPoint.x;
                    y += lastPoint.y;
                }
                lastPoint = new Point(x, y);
                addPoint(x, y, true);
            } catch (Exception ex) {

            }
        }
    }

    public InkStroke(Paint paint, float x, float y) {
        this.points = new ArrayList<PointF>();

        this.segments = new ArrayList<Segment>();

        this.path = new Path();

        dirtyRect = new Rect();

        // setPaint replaces this new Paint with the caller's object, so the stroke shares that
        // paint.
        this.paint = new Paint();

        setPaint(paint);
        
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        addPoint(x, y, true);
    }

    private float lastX;

    private float lastY;

    public InkStroke(String data, String matrixStr, Paint paint) {
        this.points = new ArrayList<PointF>();

        this.segments = new ArrayList<Segment>();

        this.path = new Path();

        dirtyRect = new Rect();

        this.paint = new Paint();

        outlinePaint = new Paint();
        
        parseMatrix(matrixStr);
        
        // Points are decoded only when a paint is given. Otherwise the stroke stays empty with a
        // fresh Paint, which is switched to STROKE style below.
        if (paint != null && !StringUtils.isBlank(data)) {
            setPaint(paint);
            parsePoints(data);
            this.paint = paint;
        }
        // The matrix was already set while parsePoints ran, so addPoint mapped each segment with
        // it. Transforming the path here puts drawing in that same mapped space.
        if (matrix != null) {
            this.path.transform(matrix);
        }
        this.paint.setStyle(Paint.Style.STROKE);
        updateBounds();
    }

    private void setPaint(Paint paint) {
        this.paint = paint;
        this.strokeWidth = (int) this.paint.getStrokeWidth();
        this.color = this.paint.getColor();
        padding = Math.max(1, (int) this.paint.getStrokeWidth() - 1);
    }

    /**
     * A point hits when, in some segment's frame, it lies within stroke width + 3 both along and
     * across the segment. For example, width 4 allows -7 to length+7 along it and -7 to 7 across.
     * The first hit ends the loop.
     */
    public boolean hitTest(float x, float y) {
        Log.i(this.getClass().getName() + " hitTest", x + ";" + y);
        boolean result = false;

        for (Segment s : segments) {
            float u = x * s.m00 + y * s.m01 + s.m02;

            float v = x * s.m10 + y * s.m11 + s.m12;

            float delta = this.paint.getStrokeWidth() + 3;

            boolean test = u > -delta && u < s.length + delta && v > -delta
                    && v < delta;
            if (test) {
                result = true;

                break;
            }
        }
        return result;
    }



    public void addPoint(float newx, float newy, boolean addLine) {

        // The first point starts the path, seeds the dirty rect as a square of plus or minus
        // padding, and clears segments; it never produces a segment.
        if (points.size() == 0) {
            path.moveTo(newx, newy);
            this.lastX = newx;
            this.lastY = newy;
            int intX = (int) newx;
            int intY = (int) newy;
            dirtyRect.set(intX - padding, intY - padding, intX + padding, intY + padding);
            segments.clear();
        } else {
            PointF oldPoint = points.get(points.size() - 1);
            float oldX = oldPoint.x;
            float oldY = oldPoint.y;

            float dx = Math.abs(newx - oldX);
            float dy = Math.abs(newy - oldY);

            // Points that move less than 3 px on both axes are dropped entirely. For example,
            // going from (10,10) to (12,11) adds no point, no curve and no segment.
            if (dx < 3 && dy < 3) {
                return;
            }
            this.lastX = (newx + oldX) / 2.0f;
            this.lastY = (newy + oldY) / 2.0f;
            // Curves through the old point to the midpoint, so the drawn path passes through
            // midpoints rather than the raw points.
            path.quadTo(oldX, oldY, this.lastX, this.lastY);
        }
        points.add(new PointF(newx, newy));
        // With addLine false the point and curve are kept, but no segment is added and the dirty
        // rect is not updated.
        if (addLine) {
            int index = points.size() - 1;
            Segment s = null;
            if (points != null && points.size() != 0 && index > 0
                    && index <= points.size() - 1) {
                float x1 = points.get(index - 1).x;

                float y1 = points.get(index - 1).y;

                float x2 = points.get(index).x;

                float y2 = points.get(index).y;
                if (index > 1) {
                    PointF p0 = points.get(index - 2);
                    PointF p1 = points.get(index - 1);
                    PointF p2 = points.get(index);
                    // Converts radians to degrees. When the angle AngleUtil reports for the last
                    // three points is under 5 degrees in size, the segment is stretched by 3 px at
                    // each end on x, or on y when it is vertical.
                    float degrees = (float) (AngleUtil.angleBetween(p0, p1, p2).radians * 57.29577951308232);
                    boolean isLine = java.lang.Math.abs(degrees) < 5;
                    if (isLine) {
                        if (x1 == x2) {
                            y1 -= 3;
                            y2 += 3;

                        } else {
                            x1 -= 3;
                            x2 += 3;
                        }
                    }
                }
                // Endpoints are mapped by the stroke matrix, so segments share the transformed
                // path's space.
                if (matrix != null) {
                    float[] pts = new float[] { x1, y1, x2, y2 };
                    matrix.mapPoints(pts);
                    x1 = pts[0];
                    y1 = pts[1];
                    x2 = pts[2];
                    y2 = pts[3];
                }
                s = new Segment();
                float lineX = x2 - x1;
                float lineY = y2 - y1;
                float length = (float) Math.sqrt((lineX * lineX + lineY
                        * lineY));
                // A segment shorter than 0.1 gets no rotation and only a shift by its start point,
                // which avoids dividing by a near-zero length.
                if (length < 0.1f) {
                    s.m00 = 1;
                    s.m01 = 0;
                    s.m02 = -x1;
                    s.m10 = 0;
                    s.m11 = 1;
                    s.m12 = -y1;
                } else {
                    // Rotates by the segment angle and moves its start to the origin. For (0,0) to
                    // (3,4): length 5, cos 0.6, sin 0.8, and (3,4) maps to local (5,0).
                    float cos = lineX / length;
                    float sin = lineY / length;
                    s.m00 = cos;
                    s.m01 = sin;
                    s.m10 = -sin;
                    s.m11 = cos;
                    s.m02 = -x1 * cos - y1 * sin;
                    s.m12 = x1 * sin - y1 * cos;
                }
                s.length = length;
            }

            if (s != null) {
                segments.add(s);
            }
            updateBounds();
        }
    }

    public void draw(Canvas c) {
        c.drawPath(path, paint);
    }

    /**
     * The dirty rect is the path bounds truncated to ints and grown on each side by strokeWidth.
     * When the paint has a mask filter, it grows by the paint's stroke width again; for example,
     * width 4 with a filter pads by 8.
     */
    public void updateBounds() {
        RectF boundsF = new RectF();
        path.computeBounds(boundsF, true);
        int pathStrokeWidth = 0;

        if (paint != null && paint.getMaskFilter() != null) {
            pathStrokeWidth = (int) paint.getStrokeWidth();
        }

        dirtyRect.left = (int) boundsF.left - (strokeWidth + pathStrokeWidth);

        dirtyRect.top = (int) boundsF.top - (strokeWidth + pathStrokeWidth);

        dirtyRect.right = (int) boundsF.right + (strokeWidth + pathStrokeWidth);

        dirtyRect.bottom = (int) boundsF.bottom + (strokeWidth + pathStrokeWidth);
    }

}

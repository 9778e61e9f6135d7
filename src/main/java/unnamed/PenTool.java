/*
 * Freehand pen stroke built on AbstractPointTracker. onPointMove clears the path and moves to the
 * touch point, and each onPointDown appends a quadratic segment that uses the tracker's previous
 * point as its control point, ending halfway toward the new point. draw renders the stored path
 * scaled by a factor without changing the stored path or the paint's base width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;

public final class PenTool extends AbstractPointTracker {
    public Paint paint;
    Path path;

    public PenTool() {
        // The stroke width is taken from the handwriting config at construction, so later config
        // changes do not affect an existing pen.
        this(HandwritingConfig.getInstance().getCurrentPaintWidth());
    }

    private PenTool(float strokeWidth) {
        this.path = new Path();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        int color = HandwritingConfig.getInstance().getCurrentColor();
        if (HandwritingConfig.getInstance().isFigure()) {
            // In figure mode the color is 0, which is fully transparent in Android's ARGB colors.
            color = 0;
        }
        this.paint.setColor(color);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setFilterBitmap(true);
    }

    @Override
    public final void onPointDown(float x, float y) {
        Logger2.debug(this, "pen tool continue trace called.");
        super.onPointDown(x, y);
        // The segment ends at the midpoint between the previous point and the new one, so
        // consecutive segments join smoothly; previousX and previousY are read after the
        // superclass call.
        this.path.quadTo(this.previousX, this.previousY, (this.previousX + x) / 2.0f, (this.previousY + y) / 2.0f);
    }

    @Override
    public final void draw(Canvas canvas, float f) {
        Logger2.debug(this, "pen on draw called.");
        canvas.setDrawFilter(new PaintFlagsDrawFilter(1, 1));
        Matrix matrix = new Matrix();
        matrix.setScale(f, f);
        // This scales a copy of the stored path, so the factor does not compound across draw
        // calls.
        Path scaledPath = new Path();
        this.path.transform(matrix, scaledPath);
        float strokeWidth = this.paint.getStrokeWidth();
        // The width is scaled together with the path so that zooming keeps the stroke
        // proportional, and it is restored afterwards so the paint keeps its base width.
        this.paint.setStrokeWidth(strokeWidth * f);
        canvas.drawPath(scaledPath, this.paint);
        this.paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void onPointMove(float x, float y) {
        Logger2.debug(this, "pen tool start trace called.");
        super.onPointMove(x, y);
        // Reset discards any earlier segments, so the stored path only ever holds the current
        // stroke.
        this.path.reset();
        this.path.moveTo(x, y);
    }
}

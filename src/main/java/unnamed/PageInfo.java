/*
 * A mutable holder for one stroke's settings and points. The list is stored and returned as the
 * same object, so a caller's later changes to it show here. getBrushWidth reads the value that
 * setWidth stores.
 */
package unnamed;

import java.util.List;

/**
 * One recorded stroke of the temporary drawing layer: brush, colour, width and its points.
 */
public final class PageInfo {
    private int brush;
    private int color;
    private int width;
    private List<StrokePoint> points;

    public final int getBrush() {
        return brush;
    }

    public final void setBrush(int brush) {
        this.brush = brush;
    }

    public final int getColor() {
        return color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getBrushWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final List<StrokePoint> getPoints() {
        return points;
    }

    public final void setPoints(List<StrokePoint> points) {
        this.points = points;
    }
}

/*
 * Two public mutable float fields, which PathBuilder reads directly.
 */
package unnamed;

/**
 * One point of a hand-drawn path, in the coordinates of the view that recorded it.
 */
public class PathPoint {
    public float x;
    public float y;

    public PathPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

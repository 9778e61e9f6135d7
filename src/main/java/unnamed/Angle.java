/*
 * Stores a direction in radians, measured from one point toward another.
 */
package unnamed;

import android.graphics.PointF;

/**
 * This class represents an angle in radians.
 */
public final class Angle {
    public Angle() {
        radians = 0;
    }

    public Angle(PointF start, PointF endPoint) {
        radians = (float)Math.atan2(endPoint.y - start.y, endPoint.x - start.x);
        // atan2 returns -π to π, so adding 2π to negatives keeps headings between 0 and 2π.
        if (radians < 0) {
            radians += 2 * Math.PI;
        }
    }
    
    public float radians;
}

/*
 * Offers two plane-geometry helpers: an overlap test for Android rectangles, and the crossing
 * point of two lines each given by two points, returned as the mutable float pair Point2.
 * Degenerate input yields false or null rather than an exception.
 */
package unnamed;

import android.graphics.Rect;

public final class GeometryUtil {
	
	/**
	 * Rectangles whose edges only touch count as intersecting because both tests use <=. A null
	 * rectangle never intersects.
	 */
	public static boolean rectsIntersect(Rect a, Rect b) {
		if (a == null || b == null) {
			return false;
		}
		int left = Math.max(a.left, b.left);
		int top = Math.max(a.top, b.top);
		int right = Math.min(a.right, b.right);
		int bottom = Math.min(a.bottom, b.bottom);
		
		return left <= right && top <= bottom;
	}

	public static final class Point2 {
		public float x;
		public float y;

		public Point2(float x, float y) {
			this.x = x;
			this.y = y; 
		}
	}
	
	/**
	 * Solves for where the infinite line through p1 and p2 meets the one through p3 and p4. For
	 * example (0,0)-(2,2) against (0,2)-(2,0): the denominator is -8, the x numerator is -8 and
	 * the y fraction is 8/8, giving (1,1).
	 */
	public static Point2 intersect(Point2 p1, Point2 p2, Point2 p3, Point2 p4) {
		Point2 intersectionPoint = new Point2(0,0);
		if ( ( Math.abs( p2.y - p1.y ) + Math.abs( p2.x - p1.x )
				+ Math.abs( p4.y - p3.y ) + Math.abs( p4.x - p3.x ) ) == 0) {
			//all four are the same point
			return null;
		}   

		if ((Math.abs( p2.y - p1.y ) + Math.abs( p2.x - p1.x )) == 0 ) {
			//AB is a point not a line
			return null;
		}

		if ((Math.abs( p4.y - p3.y ) + Math.abs( p4.x - p3.x )) == 0 ) {
			//CD is a point
			return null;
		}

		// Zero here means the two lines are parallel or coincide, which would make both divisions
		// below divide by zero.
		if ((p2.y - p1.y)*(p3.x - p4.x) - (p2.x - p1.x) * (p3.y - p4.y) == 0) {
			return null;
		}

		intersectionPoint.x =
			(
					(
							(p2.x - p1.x) * (p3.x-p4.x) * (p3.y - p1.y)
							- p3.x * (p2.x - p1.x)* (p3.y - p4.y)
							+ p1.x * (p2.y - p1.y)* (p3.x - p4.x)
					)
			)
			/
			(
					(p2.y - p1.y ) * (p3.x - p4.x) - (p2.x - p1.x) * (p3.y - p4.y )

			);


		intersectionPoint.y =
			(
					(
							(p2.y - p1.y)* (p3.y - p4.y) * (p3.x - p1.x)
							- p3.y * (p2.y - p1.y) * (p3.x - p4.x)
							+ p1.y * (p2.x - p1.x) * (p3.y - p4.y)
					)
			)
			/
			(
					(p2.x - p1.x)* (p3.y - p4.y) - (p2.y - p1.y) * (p3.x - p4.x)

			);

		if (    (intersectionPoint.x - p1.x) * (intersectionPoint.x - p2.x) <=0
				&& (intersectionPoint.x - p3.x) * (intersectionPoint.x - p4.x) <=0
				&& (intersectionPoint.y - p1.y) * (intersectionPoint.y - p2.y) <=0
				&& (intersectionPoint.y - p3.y) * (intersectionPoint.y - p4.y) <=0) {
			return intersectionPoint;
		} else {
			return intersectionPoint;
		}
	}
}

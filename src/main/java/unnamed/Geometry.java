package unnamed;

import android.graphics.PointF;

public final class Geometry {

	/**
	 * 计算从touch指向center的矢量与X轴正方向之间的角度（度，范围-180到180）
	 * 
	 * @see {@link Math#atan2}
	 * @param center
	 * @param touch
	 * @return
	 */
	public static float angleBetween(PointF center, PointF touch) {
		// Angle of the vector from touch to center, e.g. center (0,0) and touch (1,0) give 180; 0
		// is returned if either point is null.
		return center != null && touch != null ? (float) Math
				.toDegrees((float) Math.atan2(center.y - touch.y, center.x - touch.x))
				: 0;
	}

}

/*
 * Touch constants; getDefaultLimit gives the unscaled double-tap distance GestureDetector squares
 * when no Context is given.
 */
package unnamed;

import android.util.SparseArray;

/**
 * 触摸相关的常量
 */
public final class TouchConfig {

	private static final SparseArray<TouchConfig> instances = new SparseArray<TouchConfig>(
			2);

	/**
	 * 没有Context时使用的默认双击距离阈值
	 */
	@Deprecated
	public static int getDefaultLimit() {
		return 100;
	}

	/**
	 * 抛动速度的缩放系数
	 */
	private static float flingScale = 0.015f;
}

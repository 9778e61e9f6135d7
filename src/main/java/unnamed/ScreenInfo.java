/*
 * Lazily creates one shared holder of the default display's metrics, filled once in the
 * constructor. The Context passed to any later getInstance call is ignored.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕信息
 * 
 */
public class ScreenInfo {

	private DisplayMetrics metrics;
	private static ScreenInfo instance;

	public static ScreenInfo getInstance(Context context) {
		if (instance == null) {
			synchronized (ScreenInfo.class) {
				if (instance == null) {
					instance = new ScreenInfo(context);
				}
			}
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	private ScreenInfo(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
	}

	/**
	 * 获得DisplayMetrics
	 * 
	 * @return DisplayMetrics
	 */
	public final DisplayMetrics getDisplayMetrics() {
		return metrics;
	}

	/**
	 * 判断是不是平板电脑屏幕（屏幕短边不小于600像素）
	 * 
	 * @return boolean
	 */
	public final boolean isTablet() {

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Uses the short side in raw pixels, not dp, e.g. 1200x1920 gives 1200 and so true.
		int w = Math.min(width, height);
		return w >= 600;
	}

	/**
	 * Convert Dp to Pixel
	 * 
	 * @param dp
	 * @return int
	 */
	public final int dpToPx(int dp) {
		// Scales by densityDpi/160, e.g. 480 dpi and 10 dp gives 3.0*10 = 30.
		return (int) Math.round(metrics.densityDpi / 160.0 * dp);
	}

}

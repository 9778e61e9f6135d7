package unnamed;

import android.content.Context;

public final class PageScaleUtil {
	/**
	 * @return how many times pageWidth fits into the screen width, -2 if that is below 80dp converted to pixels.
	 */
	public static int computeColumnCount(Context context, int pageWidth) {
		// The minimum is 80dp, converted to pixels for this screen's density.
		ScreenInfo screenInfo = ScreenInfo.getInstance(context);
		int minWidth = screenInfo.dpToPx(80);
		int[] screenSize = ScreenManager.getScreenSize(context);
		// Rounds to the nearest whole count, so a 1080px screen and a 400px page give 3.
		int columnCount = Math.round(screenSize[0] * 1.0f / (pageWidth * 1.0f));
		// The count is compared with a pixel width, not a column count.
		columnCount = columnCount < minWidth ? -2 : columnCount;
		return columnCount;
	}
}

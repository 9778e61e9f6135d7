/*
 * Measures a string's drawn width in pixels at a given text size; blank text gives 0.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

public final class TextMeasure {
    public static int measureTextWidth(String text, float fontSize) {
        int result = 0;
        if (!StringUtils.isBlank(text)) {
            Paint testPaint = new Paint();
            testPaint.setTextSize(fontSize);
            testPaint.setTextScaleX(1f);
            Rect bounds = new Rect();
            testPaint.getTextBounds(text, 0, text.length(), bounds);
            // This is the width of the ink bounds, not the advance width, so it can be narrower
            // than the advance.
            result = bounds.right - bounds.left;
        }
        return result;
    }
}

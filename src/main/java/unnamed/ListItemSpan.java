/*
 * Extends the leading-margin span for list items with a level and a drawMarker call that paints a
 * paragraph's list marker and returns an int.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;

import com.dorlanex.handyNote.wordproccess.style.android.BSLeadingMarginSpan;

public interface ListItemSpan extends BSLeadingMarginSpan {
    public int getLevel();

    /**
     * 绘制段落的列表标记
     */
    public int drawMarker(Canvas c, Paint p,
                          int top, int bottom, int baseline,
                          Spanned text, int flags);
}

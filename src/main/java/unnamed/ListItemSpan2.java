/*
 * Draws a list marker: getMarker turns index into "3." or a bullet, drawLeadingMargin draws it
 * only on the line where the span begins, and drawMarker places it against x according to text
 * direction.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;

/**
 * One line of a list: it draws the item's number ("3.") or, with index -1, a bullet in the
 * margin before the line, on the first line of its paragraph.
 */
public class ListItemSpan2 implements ListItemSpan {
    private static final int GAP = 6;
    public int index;

    public ListItemSpan2() {
        this(-1);
    }

    public ListItemSpan2(int index) {
        this.index = index;
    }

    public final String getMarker() {
        return index >= 0 ? index + "." : "\u2022";
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start) {
        // The span's start equals start only on its first line, so wrapped lines get no marker.
        if (text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
            drawMarker(c, p, x, dir, baseline);
        }
    }

    @Override
    public int drawMarker(Canvas c, Paint p, int top, int bottom, int baseline, Spanned text, int flags) {
        // Draws at x 0, left to right, which always falls back to drawing at 0, and returns the
        // marker's width.
        return drawMarker(c, p, 0, 1, baseline);
    }

    /** Draws the marker ending just before x (or from x when there is no room), returns its width. */
    private int drawMarker(Canvas c, Paint p, int x, int dir, int baseline) {
        String marker = getMarker();
        float width = p.measureText(marker);
        // Left to right, e.g. x 40 and width 14 give 40-14-6 = 20, while x 15 leaves no room and
        // the marker draws at 15. Right to left, it starts GAP past x.
        float left = dir >= 0 ? (x >= width + GAP ? x - width - GAP : x) : x + GAP;
        c.drawText(marker, left, baseline, p);
        return (int) width;
    }
}

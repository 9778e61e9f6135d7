/*
 * An ImageSpan drawn bottom-aligned from a drawable resource that also carries a recording's id,
 * URI, start and end time and type. Its draw only delegates to ImageSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

public class PlaybackSpan extends ImageSpan {
    public PlaybackSpan(Context context, int resourceId) {
        super(context, resourceId, ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * startTime and type default to -1, and endTime defaults to 0.
     */
    public long startTime = -1L;
    public String id;
    public String recordingUri;
    public long endTime = 0L;
    public int type = -1;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}

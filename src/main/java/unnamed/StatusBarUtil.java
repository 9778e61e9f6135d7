/*
 * Measures the status bar height once and keeps it in a static field shared by every activity.
 * init clears that cache, so the next getHeight call measures again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Height of the status bar above an activity's window.
 */
public final class StatusBarUtil {

    /**
     * Cached height in pixels. -1 means not measured yet; any value of zero or more is returned as
     * it is until init runs.
     */
    private static int height = -1;

    private StatusBarUtil() {
    }

    /** Forgets the last height, so the next getHeight measures again (e.g. after rotation). */
    public static void init() {
        height = -1;
    }

    /**
     * The top of the window's visible frame; before the window is laid out, the system's status
     * bar dimension.
     */
    public static int getHeight(Activity activity) {
        if (height < 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            height = frame.top;
            // A top of 0 means the window has no visible frame yet, so the platform dimension is
            // used. With no such resource the cached result is 0.
            if (height <= 0) {
                int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            }
        }
        return height;
    }
}

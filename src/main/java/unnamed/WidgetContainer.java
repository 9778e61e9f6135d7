/*
 * Keeps one process-wide overlay layout over the screen's page layout, plus one shared temporary
 * pen view inside it. ensureView does nothing while ScreenManager has no page layout, so it must
 * be called once that layout exists. Both references are static, so the overlay and pen view last
 * across calls until release drops the pen view and a later ensureView rebuilds it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorlanex.handyNote.freedraw.TempFreeDrawView;

/**
 * Layer over the page layout that holds the shared pen view strokes are drawn on before they are
 * kept; made on first use and released with the activity.
 */
public final class WidgetContainer extends RelativeLayout {

    /**
     * Overlay currently attached, or null before the first ensureView; it is replaced whenever the
     * page layout is a different view.
     */
    public static WidgetContainer current;

    /**
     * Child of current; release sets it back to null so that the next ensureView creates it again.
     */
    public static TempFreeDrawView freeDrawView;

    public WidgetContainer(Context context) {
        super(context);
    }

    /**
     * Makes the layer and its pen view and puts the layer over the page layout.
     */
    public static void ensureView() {
        ViewGroup pageLayout = ScreenManager.getPageLayout();
        if (pageLayout == null) return;
        // A new overlay is needed on first use, or when the page layout has changed (for example
        // after the activity is recreated). The old overlay is detached first so it does not stay
        // in its former parent.
        if (current == null || current.getParent() != pageLayout) {
            if (current != null) {
                if (current.getParent() != null) {
                    ((ViewGroup) current.getParent()).removeView(current);
                }
                // release nulls the static pen view, so the block below makes a fresh one for the
                // new overlay; reusing the old one would mean adding a view that still has a
                // parent, which Android rejects.
                current.release();
            }
            current = new WidgetContainer(pageLayout.getContext());
            pageLayout.addView(current, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (freeDrawView == null) {
            freeDrawView = new TempFreeDrawView(current.getContext());
            current.addView(freeDrawView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Frees the pen view's bitmap and drops the pen view.
     */
    public final void release() {
        // With the null check, a second call does nothing.
        if (freeDrawView != null) {
            freeDrawView.releaseBitmap();
            removeView(freeDrawView);
            freeDrawView = null;
        }
    }
}

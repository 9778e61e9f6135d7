/*
 * Decides, on a long press or a page tap, whether to show the simple workspace menu. An
 * HScrollView is first replaced by its first child if that child is selectable. The menu appears
 * at the raw touch position only for a page view whose scroll is locked, outside modes 15 and 42,
 * when the recording mode is not 2, and when there is something to paste or a photo frame exists.
 * The method returns false for null input and for each page refusal, and true otherwise, including
 * non-page views and recording mode 2 with no menu shown.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.handyNote.widget.HScrollView;

public final class WorkspaceMenuFilter implements BaseViewListener.HitFilter
{
    /**
     * Used as a long-press filter, where a true result sets flingPending in BaseViewListener.
     */
    @Override
    public final boolean accept(SelectableView view, MotionEvent event)
    {
        return showWorkspaceMenuIfEligible(view, event);
    }

    /** Shows the workspace menu when the page view allows it. */
    public static boolean showWorkspaceMenuIfEligible(SelectableView view, MotionEvent event)
    {
        if (view == null || event == null) return false;

        SelectableView v = view;
        if (v instanceof HScrollView)
        {
            View child = ((HScrollView) v).getChildAt(0);
            if (child != null && child instanceof SelectableView)
                v = (SelectableView) child;
        }
        if (v instanceof PageView)
        {
            PageView page = (PageView) v;
            if (!page.isScrollLocked())
            {
                return false;
            }
            if (EditState.getMode().getCurrentMode() == 15L
                    || EditState.getMode().getCurrentMode() == 42L)
            {
                return false;
            }
            if (RecordingManager.recordingMode != 2)
            {
                if (!ClipboardActions.canPaste() && !PhotoFrameHelper.hasPhotoFrame())
                {
                    return false;
                }
                MenuManager.showMenuAt("Simple_WorkspaceMenu", (View) v, (int) event.getRawX(), (int) event.getRawY());
                return true;
            }
        }
        return true;
    }
}

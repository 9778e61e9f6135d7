/*
 * Wraps a view in a frame that takes over the view's layout params and lets the view fill it.
 * Saving and restoring state through the frame covers only the frame itself, so the wrapped view
 * and its descendants keep no view state across it.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame that wraps a view and saves and restores only its own state.
 */
final class WrapperFrameLayout extends FrameLayout
{

    /**
     * toWrap must not already have a parent, because addView rejects a child that has one.
     */
    static ViewGroup wrapInFrameLayout(View toWrap)
    {
        final WrapperFrameLayout frameLayout = new WrapperFrameLayout(toWrap.getContext());
        final ViewGroup.LayoutParams toWrapLayoutParams = toWrap.getLayoutParams();
        // A view without layout params leaves the frame with its default params.
        if (toWrapLayoutParams != null)
            frameLayout.setLayoutParams(toWrapLayoutParams);
        toWrap.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(toWrap);
        return frameLayout;
    }

    private WrapperFrameLayout(Context context)
    {
        super(context);
    }

    @Override
    protected final void dispatchSaveInstanceState(final SparseArray<Parcelable> container)
    {
        // Saves only the frame's own state and skips its children.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected final void dispatchRestoreInstanceState(final SparseArray<Parcelable> container)
    {
        // Restores only the frame's own state and skips its children.
        dispatchThawSelfOnly(container);
    }
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Listener that accepts all pointer down events. */
public final class AcceptAllBaseViewListener extends BaseViewListener implements View.OnTouchListener
{
	/** Accepts all events. */
	@Override
	public final boolean pointerDown(final View paintable, final MotionEvent evt)
	{
		final EditState editState = ScreenManager.getPageView().getEditState();
		// This check has no effect; every down is accepted.
		if (editState.isTextMode() || editState.isInsertMode() || !editState.isPanMode()) { }
		return true;
	}
}

/*
 * Treats an event as stylus when its first pointer's tool type is TOOL_TYPE_STYLUS; attach stays
 * the base no-op.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.MotionEvent;

@TargetApi(14)
public final class ToolTypeDetector extends StylusDetector {

	@Override
	public final boolean isStylusEvent(final MotionEvent event) {
		return event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}
}

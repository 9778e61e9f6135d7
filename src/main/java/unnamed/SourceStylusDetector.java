/*
 * Applies the same source-bit test: stylus when the event source includes all of SOURCE_STYLUS,
 * with availability always reported as true.
 */
package unnamed;

import android.view.InputDevice;
import android.view.MotionEvent;

public final class SourceStylusDetector extends StylusDetector {
	@Override
	public final boolean isStylusEvent(MotionEvent event) {
		return (event.getSource() & InputDevice.SOURCE_STYLUS) ==
				InputDevice.SOURCE_STYLUS;
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}
}

/*
 * Classifies an event as stylus when its source contains every bit of InputDevice.SOURCE_STYLUS;
 * it always reports itself available.
 */
package unnamed;

import android.view.InputDevice;
import android.view.MotionEvent;

public final class SourceFlagDetector extends StylusDetector {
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

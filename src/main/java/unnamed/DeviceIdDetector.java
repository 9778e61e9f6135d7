/*
 * Classifies an event as stylus when its device id, shifted right 27 bits, is exactly 1.
 */
package unnamed;

import android.view.MotionEvent;

public final class DeviceIdDetector extends StylusDetector {
	private boolean forced = false;
	@Override
	public final boolean isStylusEvent(MotionEvent event) {
		return forced || ((event.getDeviceId() >> 27) == 1);
	}
};

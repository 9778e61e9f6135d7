package unnamed;

import android.view.InputDevice;
import android.view.MotionEvent;

public final class DeviceSourceDetector extends StylusDetector {
	@Override
	public final boolean isStylusEvent(final MotionEvent event) {
		// Checks the sources reported by the event's input device
		InputDevice d = event.getDevice();
		// 0x103 equals 259, so all three mask bits must be present; getDevice can return null,
		// in which case the event is not treated as a stylus event.
		return d != null && (d.getSources() & 0x103) == 259;
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}
}

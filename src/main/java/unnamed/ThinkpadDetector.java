/*
 * Counts an event as stylus input whenever its touch-major size is exactly 0, and always claims
 * availability.
 */
package unnamed;

import android.view.MotionEvent;

import name.dorlemex.lib.pen.ViewHackThinkpad;

public final class ThinkpadDetector extends StylusDetector {
	ViewHackThinkpad thinkpad = null;

	@Override
	public final boolean isStylusEvent(final MotionEvent event) {
		return event.getTouchMajor() == 0;
	};

	@Override
	public final boolean isAvailable() {
		return true;
	}
}

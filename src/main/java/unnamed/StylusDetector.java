package unnamed;

import android.view.MotionEvent;
import android.view.ViewGroup;

/*
 * Base class for the different ways of telling stylus input apart from other input.
 */
public class StylusDetector {

	/* Whether this detector can tell stylus events apart. */
	public boolean isAvailable() {
		// The base detector never claims availability, so subclasses override this.
		return false;
	}

	// Does this event come from a stylus device or source?
	public boolean isStylusEvent(MotionEvent e) {
		// Default treats every event as non-stylus.
		return false;
	}

	/* Attach the detector to the given parent view. */
	public void attach(ViewGroup parent, OnHardwareButtonListener hwkb) {
		// Nothing required here
	}
}

/*
 * Detects stylus input by tool type; attach adds a ViewHackSamsungNote carrying the hardware
 * button listener to the parent.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.ViewGroup;

import name.dorlemex.lib.pen.ViewHackSamsungNote;

@TargetApi(14)
public final class SamsungNoteDetector extends StylusDetector {
	@Override
	public final boolean isStylusEvent(final MotionEvent event) {
		// Only pointer index 0 is checked, so later pointers are ignored.
		return event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
	}

	@Override
	public final void attach(ViewGroup parent, OnHardwareButtonListener hwb) {
		ViewHackSamsungNote hack = new ViewHackSamsungNote(parent.getContext());
		hack.setOnHardwareButtonListener(hwb);
		parent.addView(hack);
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}
}

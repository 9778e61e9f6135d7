/*
 * Cannot be instantiated; it only carries the nested TapListener interface.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Something on the page that can take a touch of its own.
 */
public final class TouchTarget {
	private TouchTarget() {
	}

	/**
	 * Told the down, moves and up of a touch; true when it took the event.
	 */
	public interface TapListener {
		boolean onDown(MotionEvent event);

		boolean onMove(MotionEvent event);

		boolean onUp(MotionEvent event);
	}
}

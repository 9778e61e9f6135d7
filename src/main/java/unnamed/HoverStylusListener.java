package unnamed;

import android.view.MotionEvent;

/*
 * Receives stylus motion and hover events.
 */
public interface HoverStylusListener {
	/**
	 * Lets the listener decline an event before onHoverEvent is offered it.
	 */
	boolean accepts(MotionEvent event);

	boolean onHoverEvent(MotionEvent event);
}

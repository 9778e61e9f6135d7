package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Per-gesture touch handler: pointerDown starts a sequence; pointerMove and pointerUp follow on
 * the same instance.
 */
public interface PointerHandler
{
	/** Handles pointer down event with the given view and MotionEvent.
	 * @param paintable The view on which to handle the pointer down event 
	 * @param evt The event to handle
	 * @return True iff the event was consumed. */
	public abstract boolean pointerDown(View paintable, MotionEvent evt);
	
	/** Handles pointer move event with the given view and MotionEvent. 
	 * @param paintable The view
	 * @param evt The move event to handle
	 * @return True iff the event was consumed. */
	public abstract boolean pointerMove(View paintable, MotionEvent evt);
	
	/** Handles pointer up event with the given view and MotionEvent. 
	 * @param paintable The container view for the pointer event
	 * @param evt The ACTION_UP event to handle
	 * @return True iff the event was consumed. */
	public abstract boolean pointerUp(View paintable, MotionEvent evt);

	/** Returns whether the handler considers the interaction sequence so far to have been a move. 
	 * @return Whether the handler considers the interaction sequence so far to have been a move. */
	public abstract boolean isMove();
	
	/** Clears the handler's state. */
	public abstract void clear();
}

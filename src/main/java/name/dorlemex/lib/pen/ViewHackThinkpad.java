package name.dorlemex.lib.pen;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import junit.framework.Assert;

/**
 * Detects a long press that is reported within 200 ms of a touch down.
 */
public class ViewHackThinkpad extends View implements View.OnLongClickListener {

    private final Handler handler = new Handler();
    /**
     * Set on touch down, cleared 200 ms later.
     */
    private boolean touchInProgress = false;
    /**
     * Flags the View as being long clicked.
     */
    protected boolean longPressed = false; 

	public ViewHackThinkpad(Context context) {
		super(context); 
		setLongClickable(true);
		setOnLongClickListener(this);
	}

		
    /**
     * Clears the pressed state and cancels the pending long press.
     */
    private Runnable pendingPressReset = new Runnable() {
        @Override
        public final void run() {
            touchInProgress = false;
            cancelLongPress();
        }
    };

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is expected; any other action fails the assertion.
		Assert.assertTrue(event.getActionMasked()==MotionEvent.ACTION_DOWN);
		touchInProgress = true;
        // The long-press window closes after 200 ms; a later long click is not consumed.
        handler.postDelayed(pendingPressReset, 200);
		longPressed = false;  
		super.onTouchEvent(event);
		// Returning false here means the rest of the gesture is not delivered to this view.
		return false;
	 }    
	
	@Override
	public boolean onLongClick(View v) {
		// The reset is dropped so it cannot clear the flag just set.
		handler.removeCallbacks(pendingPressReset);
		if (touchInProgress) {
			longPressed = true;
			return true;
		}
		else {
			return false;
		}
	}


}

/*
 * Watches the stylus's hover events and calls the registered listener each time the secondary
 * button goes from released to pressed while the pen hovers. buttonDown keeps the state from the
 * previous event, so a button that stays held fires only once.
 */
package name.dorlemex.lib.pen;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import unnamed.HoverStylusListener;
import unnamed.OnHardwareButtonListener;

/**
 * Reports presses of the pen's secondary button while hovering as
 * hardware button events.
 */

@TargetApi(14)
public class ViewHackSamsungNote extends View implements HoverStylusListener {

	/**
	 * Secondary-button state from the previous hover event, used to detect a new press.
	 */
	private boolean buttonDown = false;
    OnHardwareButtonListener hardwareButtonListener = null;
	
	public ViewHackSamsungNote(Context context) {
		super(context);
	}

	@Override
	public final boolean accepts(MotionEvent event) {
		if (event == null)
			return false;
		final boolean accepted = (event.getButtonState() == MotionEvent.BUTTON_SECONDARY);
		return accepted;
	}
	
	@Override
	public boolean onHoverEvent(MotionEvent event) {
		boolean newButtonDown = (event.getButtonState() == MotionEvent.BUTTON_SECONDARY);
		// ^ binds tighter than &&, so this fires only when the state changed and is now pressed,
		// e.g. false then true.
		if (buttonDown ^ newButtonDown && newButtonDown) {
			OnHardwareButtonListener.HardwareKey key = OnHardwareButtonListener.HardwareKey.DELETE;
			if (hardwareButtonListener!=null)
				hardwareButtonListener.onHardwareButton();
		}
		buttonDown = newButtonDown;
		return super.onHoverEvent(event);
	}
	
    /**
     * Set listener for hardware button press events
     */
    public void setOnHardwareButtonListener(OnHardwareButtonListener l) {
    	hardwareButtonListener = l;
    }
    

}

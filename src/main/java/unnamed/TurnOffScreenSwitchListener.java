/*
 * Toggles the application's dontTurnScreenOff flag from its stored value whenever the switch
 * changes, and sets the switch's checked state and gravity to match.
 */
package unnamed;

import android.view.Gravity;
import android.widget.CompoundButton;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

final class TurnOffScreenSwitchListener implements CompoundButton.OnCheckedChangeListener{
	TurnOffScreenSwitchListener(SettingsFragment fragment){
		this.fragment = fragment;
	}
	
	final SettingsFragment fragment;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		boolean tmp = HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.isEnabled();
		if(tmp){
			fragment.turnOffScreenSwitch.setChecked(false);
			fragment.turnOffScreenSwitch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Both branches store !tmp, so the flag always ends opposite to the value read above.
			// For example, tmp true stores false and leaves the switch unchecked.
			HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.setEnabled(!tmp ? true: false);
		}else{
			fragment.turnOffScreenSwitch.setChecked(true);
			fragment.turnOffScreenSwitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.setEnabled(!tmp ? true: false);
		}
	}
}

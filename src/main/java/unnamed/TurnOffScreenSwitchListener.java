package unnamed;

import android.widget.CompoundButton;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

/**
 * This flips the keep-screen-on setting. 19 is left and centred for off, and 21 is right and
 * centred for on. Both branches save !tmp, the reverse of the stored value.
 */
final class TurnOffScreenSwitchListener implements CompoundButton.OnCheckedChangeListener{
	TurnOffScreenSwitchListener(SettingsFragment fragment){
		this.test5 = fragment;
	}
	
	final SettingsFragment test5;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		boolean tmp = HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.isEnabled();
		if(tmp){
			test5.turnOffScreenSwitch.setChecked(false);
			test5.turnOffScreenSwitch.setGravity(19);
			HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.setEnabled(!tmp ? true: false);
		}else{
			test5.turnOffScreenSwitch.setChecked(true);
			test5.turnOffScreenSwitch.setGravity(21);
			HandyNoteAndroidApplication.getInstance().dontTurnScreenOff.setEnabled(!tmp ? true: false);
		}
	}
}

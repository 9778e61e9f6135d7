/*
 * Copies the switch state into the application's quitWithoutConfirm flag and aligns the switch
 * text, right when on and left when off.
 */
package unnamed;

import android.view.Gravity;
import android.widget.CompoundButton;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

final class QuitConfirmSwitchListener implements CompoundButton.OnCheckedChangeListener  {
	final SettingsFragment fragment;
	QuitConfirmSwitchListener(SettingsFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unlike the flipping listeners, this one trusts isChecked and does not re-read the stored
		// flag.
		fragment.quitConfirmSwitch.setChecked(isChecked);
		
		fragment.quitConfirmSwitch.setGravity(isChecked ? Gravity.RIGHT
				| Gravity.CENTER_VERTICAL : Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		
		HandyNoteAndroidApplication.getInstance().quitWithoutConfirm.setEnabled(isChecked);
	}

}

/*
 * Flips the stored pressure-check setting each time the switch changes, then sets the switch's
 * checked state and gravity to match the new value.
 */
package unnamed;

import android.view.Gravity;
import android.widget.CompoundButton;

final class PressureCheckSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final SettingsFragment fragment;
    PressureCheckSwitchListener(SettingsFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The stored value decides the new state, not isChecked. For example, a stored true
			// stores false and leaves the switch unchecked and left-aligned.
			boolean isPressureCheck = FreeDrawSettings.getInstance().isPressureCheck();
			FreeDrawSettings.getInstance().setPressureCheck(!isPressureCheck);
			if(isPressureCheck){
				fragment.pressureCheckSwitch.setChecked(false);
				fragment.pressureCheckSwitch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}else{
				fragment.pressureCheckSwitch.setChecked(true);
				fragment.pressureCheckSwitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		}
	}

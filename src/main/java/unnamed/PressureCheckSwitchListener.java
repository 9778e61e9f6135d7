package unnamed;

import android.view.Gravity;
import android.widget.CompoundButton;

/**
 * This flips the stored pressure setting on every change and then brings the switch into line with
 * it. It follows the same pattern as the finger eraser listener.
 */
final class PressureCheckSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final SettingsFragment test3;
    PressureCheckSwitchListener(SettingsFragment fragment){
			this.test3 = fragment;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			boolean isPressureCheck = FreeDrawSettings.getInstance().isPressureCheck();
			FreeDrawSettings.getInstance().setPressureCheck(!isPressureCheck);
			if(isPressureCheck){
				test3.pressureCheckSwitch.setChecked(false);
				test3.pressureCheckSwitch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}else{
				test3.pressureCheckSwitch.setChecked(true);
				test3.pressureCheckSwitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		}
	}

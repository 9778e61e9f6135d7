/*
 * Flips the stored finger-eraser setting each time the switch changes, then sets the switch's
 * checked state and gravity to match the new value.
 */
package unnamed;

import android.view.Gravity;
import android.widget.CompoundButton;

final class FingerEraserSwitchListener implements CompoundButton.OnCheckedChangeListener{
	final SettingsFragment fragment;
	FingerEraserSwitchListener(SettingsFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The stored value decides the new state, not isChecked. Right gravity marks on and
			// left gravity marks off.
			boolean isFingerEraser = FreeDrawSettings.getInstance().isFingerEraser();
			FreeDrawSettings.getInstance().setFingerEraser(!isFingerEraser);
			if(isFingerEraser){
				fragment.fingerEraserSwitch.setChecked(false);
				fragment.fingerEraserSwitch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}else{
				fragment.fingerEraserSwitch.setChecked(true);
				fragment.fingerEraserSwitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		}
	}

/*
 * Keeps the tip manager's enabled flag and the fragment's tips switch in step, toggling from the
 * stored flag rather than from isChecked.
 */
package unnamed;

import android.view.Gravity;
import android.widget.CompoundButton;

 /**
  * This flips the stored tips setting and brings the switch into line with it.
  */
 final class TipsSwitchListener implements CompoundButton.OnCheckedChangeListener{
	 TipsSwitchListener(SettingsFragment fragment){
		 this.fragment = fragment;
	 }
	 
      final SettingsFragment fragment;
    	
    	@Override
    	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    		// For example, a stored true gives an unchecked, left-aligned switch and stores false.
    		// setChecked to a state the button already has fires no further callback.
    		if(TipManager.getInstance().isEnabled()){
    			fragment.tipsSwitch.setChecked(false);
    			fragment.tipsSwitch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    			TipManager.getInstance().setEnabled(false);
    		}else{
    			fragment.tipsSwitch.setChecked(true);
    			fragment.tipsSwitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    			TipManager.getInstance().setEnabled(true);
    		}
    	}
}

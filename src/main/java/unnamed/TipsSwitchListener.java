package unnamed;

import android.widget.CompoundButton;

 /**
  * This flips the stored tips setting and brings the switch into line with it. Gravity 19 means
  * left and vertically centred; 21 means right and vertically centred.
  */
 final class TipsSwitchListener implements CompoundButton.OnCheckedChangeListener{
	 TipsSwitchListener(SettingsFragment fragment){
		 this.test4 = fragment;
	 }
	 
      final SettingsFragment test4;
    	
    	@Override
    	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    		if(TipManager.getInstance().isEnabled()){
    			test4.tipsSwitch.setChecked(false);
    			test4.tipsSwitch.setGravity(19);
    			TipManager.getInstance().setEnabled(false);
    		}else{
    			test4.tipsSwitch.setChecked(true);
    			test4.tipsSwitch.setGravity(21);
    			TipManager.getInstance().setEnabled(true);
    		}
    	}
}

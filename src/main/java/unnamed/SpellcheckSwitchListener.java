/*
 * Passes each change of the spell-check switch to the template manager and moves the switch text
 * right when on and left when off.
 */
package unnamed;

import android.view.Gravity;
import android.widget.CompoundButton;

import com.dorlanex.handyNote.wordproccess.template.TextTemplateManager;

final class SpellcheckSwitchListener implements CompoundButton.OnCheckedChangeListener{
    final SettingsFragment fragment;

	 SpellcheckSwitchListener(SettingsFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Uses isChecked directly, so the stored value always follows the state the switch
			// reports.
			TextTemplateManager.getInstance().setSpellCheckEnabled(isChecked);
			if(!isChecked){
				fragment.spellcheckSwitch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}else{
				fragment.spellcheckSwitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		}
	}

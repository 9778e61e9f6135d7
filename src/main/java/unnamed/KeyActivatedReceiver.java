/*
 * Receives the key-activated broadcast and hands the work to the fragment's refreshHandler, which
 * re-runs its key-state refresh.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

 final class KeyActivatedReceiver extends BroadcastReceiver {
		 KeyActivatedReceiver(SettingsFragment fragment){
			 this.fragment = fragment;
		 }
		 
		 final SettingsFragment fragment;
		 
		@Override
		public void onReceive(Context context, Intent intent) {
			// refreshHandler never reads what.
			Message msg = Message.obtain();
			msg.what = 0;
			fragment.refreshHandler.sendMessage(msg);
		}
	}

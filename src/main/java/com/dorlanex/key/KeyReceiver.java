/*
 * Reads the "action" and "activation_packages" extras from a broadcast and passes them to
 * KeyManager. "activition_action" activates the listed packages, and "license_action" sends the
 * parsed "key_license_value" to setLicenseTry. Both matches ignore case, and a broadcast missing
 * either extra does nothing.
 */
package com.dorlanex.key;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.KeyManager;

/**
 * <b>KeyReceiver</b>
 * <br/><b>功能简述：</b>激活信息接收类<br/>
 */
public class KeyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        String packageNames = intent.getStringExtra("activation_packages");
        
        Log.d("KeyReceiver", "KeyReceiver:action="+action+";packageNames="+packageNames);
        if (action != null && packageNames != null) {
        	if (action.equalsIgnoreCase("activition_action")) {
        		KeyManager.getInstance(context).activate(packageNames);
            } else if (action.equalsIgnoreCase("license_action")) {
                String lV = intent.getStringExtra("key_license_value");
                if (lV != null) {
                    Log.d("KeyReceiver", "KeyReceiver:lV="+lV);
                    try {
                        // Boolean.parseBoolean returns true only for "true" in any case; every
                        // other string, including "1" or "yes", becomes false.
                        KeyManager.getInstance(context).setLicenseTry(packageNames, Boolean.parseBoolean(lV));
                    }catch (Exception e){

                    }
                }
            }
        }
    }
}

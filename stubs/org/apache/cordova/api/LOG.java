// Stand-in for Cordova's log helper (stubs/): hands on to android.util.Log.
package org.apache.cordova.api;

import android.util.Log;

public class LOG {

    public static void d(String tag, String message) {
        // Cordova's LOG drops debug lines unless its log level is lowered; this always logs.
        Log.d(tag, message);
    }
}

// Stand-in for the Samsung S Pen SDK's SCanvasView (a device library, not served): only the
// signature store of the device is kept, in the app's preferences, so that registration,
// verification and removal of the folder's signature run on any host. No pen drawing.
package com.samsung.spensdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class SCanvasView {
    private static final String PREFS = "spen_signature";
    private static final String KEY = "signature";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSignatureExist(Context context) {
        return prefs(context).contains(KEY);
    }

    /** Keeps the signature (here the typed text that stands for it). */
    public static boolean registerSignature(Context context, String signature) {
        return prefs(context).edit().putString(KEY, signature).commit();
    }

    public static boolean verifySignature(Context context, String signature) {
        String stored = prefs(context).getString(KEY, null);
        return stored != null && stored.equals(signature);
    }

    /** Removes the registered signature; as the callers read it, true means it failed. */
    public static boolean unregisterSignature(Context context) {
        return !prefs(context).edit().remove(KEY).commit();
    }
}

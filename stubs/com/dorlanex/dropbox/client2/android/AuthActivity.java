// Stand-in for the Dropbox Core API's sign-in screen (not served; the code names it in this
// package). A sign-in stand-in: it signs in the local user at once (no browser, no Dropbox
// account), leaves the token in result, as the real screen does, and closes.
package com.dorlanex.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class AuthActivity extends Activity {
    /** The outcome of the last sign-in, read by the session owner when its screen resumes. */
    public static Intent result;

    /** True when a sign-in can be started for this app key. */
    public static boolean checkAppBeforeAuth(Context context, String appKey) {
        // Only a non-empty key is checked, where Dropbox's class also checks the manifest for the
        // key's callback scheme.
        return appKey != null && appKey.length() > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        if (getIntent().getStringExtra("EXTRA_INTERNAL_APP_KEY") != null) {
            intent.putExtra("ACCESS_TOKEN", UUID.randomUUID().toString());
            intent.putExtra("ACCESS_SECRET", UUID.randomUUID().toString());
            intent.putExtra("UID", "local");
        }
        result = intent;
        finish();
    }
}

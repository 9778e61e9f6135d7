// Stand-in for the Dropbox Sync API (not served): its sign-in screen. A sign-in stand-in: it links
// the local user at once (no browser, no Dropbox account) and answers RESULT_OK.
package com.dropbox.sync.android;

import android.app.Activity;
import android.os.Bundle;

public class DbxAuthActivity extends Activity {
    static final String EXTRA_APP_KEY = "com.dropbox.sync.android.APP_KEY";
    static final String EXTRA_APP_SECRET = "com.dropbox.sync.android.APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra(EXTRA_APP_KEY);
        String secret = getIntent().getStringExtra(EXTRA_APP_SECRET);
        if (key == null || secret == null) {
            setResult(RESULT_CANCELED);
        } else {
            DbxAccountManager.getInstance(getApplicationContext(), key, secret).linkLocalUser();
            setResult(RESULT_OK);
        }
        finish();
    }
}

/*
 * Returning false from onSearchRequested keeps the search key from opening the search UI.
 */
package com.dorlanex.core.activity;

import android.app.Activity;

public class NoSearchActivity extends Activity {

    @Override public boolean onSearchRequested() {
        return false;
    }
    
}

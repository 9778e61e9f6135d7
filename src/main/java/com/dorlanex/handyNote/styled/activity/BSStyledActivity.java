package com.dorlanex.handyNote.styled.activity;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Base of the screens that show the Sherlock action bar (share, cloud list, page list); each sets
 * its own theme before super.onCreate.
 */
public class BSStyledActivity extends SherlockActivity {
}

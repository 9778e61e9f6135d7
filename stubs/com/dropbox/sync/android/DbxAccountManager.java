// Stand-in for the Dropbox Sync API (not served): a working replacement whose "remote" store is a
// local folder (the app's files/dropbox/<user>). Linking is a sign-in stand-in (DbxAuthActivity):
// it links a local user at once, with no network and no real Dropbox account.
package com.dropbox.sync.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;

public final class DbxAccountManager {
    /** The user that the sign-in stand-in links. */
    public static final String LOCAL_USER = "local";

    private static DbxAccountManager instance;

    private final Context context;
    private final String appKey;
    private final String appSecret;
    private DbxAccount account;

    private DbxAccountManager(Context context, String appKey, String appSecret) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        String user = prefs().getString("linked_user", null);
        if (user != null) {
            account = new DbxAccount(user, folderFor(user));
        }
    }

    public static synchronized DbxAccountManager getInstance(Context context, String appKey, String appSecret) {
        if (appKey == null || appSecret == null) {
            throw new IllegalArgumentException("app key and secret are required");
        }
        if (instance == null || instance.context != context) {
            instance = new DbxAccountManager(context, appKey, appSecret);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("dropbox_sync_" + appKey, Context.MODE_PRIVATE);
    }

    private File folderFor(String user) {
        return new File(new File(context.getFilesDir(), "dropbox"), user);
    }

    public synchronized boolean hasLinkedAccount() {
        return account != null;
    }

    public synchronized DbxAccount getLinkedAccount() {
        return account;
    }

    /**
     * Starts the sign-in screen (DbxAuthActivity, the sign-in stand-in) for requestCode; it links
     * the local user and answers RESULT_OK, as the real flow does once the user has signed in.
     */
    public void startLink(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DbxAuthActivity.class);
        intent.putExtra(DbxAuthActivity.EXTRA_APP_KEY, appKey);
        intent.putExtra(DbxAuthActivity.EXTRA_APP_SECRET, appSecret);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Links the local user (the sign-in stand-in's answer). */
    synchronized void linkLocalUser() {
        if (account == null) {
            prefs().edit().putString("linked_user", LOCAL_USER).commit();
            account = new DbxAccount(LOCAL_USER, folderFor(LOCAL_USER));
        }
    }

    /** Unlinks the account; the folder's files stay, as a real Dropbox keeps them. */
    public synchronized void unlink() {
        if (account != null) {
            DbxFileSystem.release(account);
            account.setUnlinked();
            account = null;
        }
        prefs().edit().remove("linked_user").commit();
    }
}

// Stand-in for Evernote's Android client session (not served). Signing in is a sign-in stand-in:
// authenticate() logs in a local user at once, with no OAuth and no Evernote server; the notes
// then go to a small local note store (LocalNoteStore) that keeps what it is sent.
package com.evernote.client.android;

import android.content.Context;
import android.content.SharedPreferences;

public final class EvernoteSession {

    public enum EvernoteService {
        SANDBOX, PRODUCTION
    }

    /** The token the sign-in stand-in hands out. */
    public static final String LOCAL_TOKEN = "local-evernote-token";

    private static EvernoteSession instance;

    private final SharedPreferences prefs;
    private final ClientFactory clientFactory;

    private EvernoteSession(Context context) {
        prefs = context.getSharedPreferences("evernote_session", Context.MODE_PRIVATE);
        clientFactory = new ClientFactory(this);
    }

    /**
     * The consumer key, secret and service are ignored here, while Evernote's session uses them to
     * pick the sandbox or production server and to sign the OAuth sign-in.
     */
    public static synchronized EvernoteSession getInstance(Context context, String consumerKey,
            String consumerSecret, EvernoteService service) {
        if (instance == null) {
            instance = new EvernoteSession(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return getAuthToken() != null;
    }

    public String getAuthToken() {
        return prefs.getString("auth_token", null);
    }

    /** Logs in the local user. */
    public void authenticate(Context context) {
        prefs.edit().putString("auth_token", LOCAL_TOKEN).commit();
    }

    public void logOut(Context context) {
        prefs.edit().remove("auth_token").commit();
    }

    public ClientFactory getClientFactory() {
        return clientFactory;
    }
}

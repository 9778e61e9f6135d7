/*
 * Keeps one EvernoteSession per process behind a singleton, built from EvernoteKeys. init or
 * attach must run with a Context before a session exists. Until then isLoggedIn is false,
 * getAuthToken is null, and logOut and authenticate do nothing.
 */
package unnamed;

import android.content.Context;

import com.evernote.client.android.EvernoteSession;

public class EvernoteSessionHolder {
	private EvernoteSession session;
	
	
	private static EvernoteSessionHolder instance;

	/**
	 * Creates the holder on first call under a class lock, rechecking inside the lock so two
	 * threads don't both construct it.
	 */
	public static EvernoteSessionHolder getInstance() {
		if (instance == null) {
			synchronized (EvernoteSessionHolder.class) {
				if (instance == null) {
					instance = new EvernoteSessionHolder();
				}
			}
		}

		return instance;
	}
	
	/**
	 * This always replaces the session, unlike attach.
	 */
	public final void init(Context context) {
		session = EvernoteSession.getInstance(context, EvernoteKeys.getConsumerKey(),
				EvernoteKeys.getConsumerSecret(), EvernoteKeys.getService());
	}
	
	/** Binds the holder to the screen that uses it; the session is made on first use. */
	public final void attach(Context context) {
		if (session == null) {
			init(context);
		}
	}

	public final EvernoteSession getSession() {
		return session;
	}
	
	public final boolean isLoggedIn() {
		return session != null && session.isLoggedIn();
	}
	
	/**
     * Log out of your Evernote session
     */
	public final void logOut(Context context) {
		if (session != null) {
			session.logOut(context);
		}
	}
	
	/**
     * Authenticate to Evernote.
     */
	public final void authenticate(Context context) {
		if (session != null) {
			session.authenticate(context);
		}
	}
	
	public final String getAuthToken() {
		return session != null ? session.getAuthToken() : null;
	}
}

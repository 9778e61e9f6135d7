/*
 * Turns a plain button into a Facebook login and logout toggle. init stores the session and
 * permissions, creates a Handler on the calling thread, registers one SessionStateListener with
 * CallbackRegistry and installs the click listener, so init must run before any click. A click
 * while logged in calls notifyStart and runs a TokenRefreshThread, and its errors come back as a
 * stop notification. A click while logged out calls authorize with a LoginListener, which passes
 * each outcome to CallbackRegistry. The listener's onStop and onCleared keep the
 * "facebook-session" preferences and the button image in step with each other.
 */
package com.dorlanex.handyNote.share.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import unnamed.AuthCallbacks;
import unnamed.CallbackRegistry;
import unnamed.DialogException;
import unnamed.FacebookErrorLogger;
import unnamed.TokenRefresher;
import unnamed.TokenRefreshThread;
import unnamed.WebErrorInfo;
import unnamed.R;

/**
 * Button that logs in to or out of Facebook and keeps the stored session in
 * sync with the login state.
 */
public class LoginButton extends Button {

	private AuthCallbacks facebook;
	private Activity activity;
	private String[] permissions;
	private int requestCode;
	private Handler handler;
	/**
	 * A single instance acts as both status and lifecycle listener, and init registers this same
	 * object in both roles.
	 */
	private SessionStateListener stateListener = new SessionStateListener();
	
	public LoginButton(Context context) {
		super(context);
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final class RequestListener extends FacebookErrorLogger {
		public final void onError(String errCode) {
			// Posting through the handler created in init makes notifyStop run on init's thread
			// rather than on the thread that reported the error.
			handler.post(new Runnable() {
				public void run() {
					CallbackRegistry.notifyStop();
				}
			});
		}
	}

	final class LoginClickListener implements OnClickListener {

		public final void onClick(View view) {
			if (facebook.isLoggedIn()) {
				// notifyStart fires before the refresh thread starts, so start listeners hear of
				// it before any error can be reported.
				CallbackRegistry.notifyStart();
				new TokenRefreshThread(new TokenRefresher(facebook),
						LoginButton.this.getContext(), new RequestListener())
						.start();
			} else {
				facebook.authorize(activity, permissions, requestCode,
						new LoginListener());
			}
		}
	}
	
	final class SessionStateListener implements CallbackRegistry.StatusListener,
			CallbackRegistry.LifecycleListener {

		public final void onStart() {
		}

		public final void onStop() {
			// Clears every key in the private "facebook-session" file, not only the token, and
			// then shows the login image.
			SharedPreferences.Editor editor = LoginButton.this.getContext()
					.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
			LoginButton.this.setBackgroundResource(R.drawable.facebook_login_button);
		}

		public final void onMessage(String mesg) {
		}

		public final void onCleared() {
			LoginButton.this.setBackgroundResource(R.drawable.facebook_logout_button);
			AuthCallbacks session = facebook;
			SharedPreferences.Editor editor = LoginButton.this.getContext()
					.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit();
			// Saves token, expiry and last update under fixed keys in the same file that onStop
			// clears; commit writes them synchronously.
			editor.putString("access_token", session.getAccessToken());
			editor.putLong("expires_in", session.getExpiresIn());
			editor.putLong("last_update", session.getLastUpdate());
			editor.commit();
		}
	}
	
	/**
	 * Sets up the session, permissions and listeners and shows the button
	 * image matching the current login state.
	 */
	public final void init(Activity activity, AuthCallbacks session,
			String[] permissions) {
		this.activity = activity;
		// Every authorize call from this button uses request code 0.
		requestCode = 0;
		this.facebook = session;
		this.permissions = permissions;
		this.handler = new Handler();
		
		this.setBackgroundColor(Color.TRANSPARENT);
		// A logged-in session shows the logout image and any other session the login image; this
		// resource replaces the transparent colour set on the line before.
		this.setBackgroundResource(session.isLoggedIn() ? R.drawable.facebook_logout_button : R.drawable.facebook_login_button);
		this.drawableStateChanged();
		
		CallbackRegistry.addStatusListener(stateListener);
		CallbackRegistry.addLifecycleListener(stateListener);
		
		setOnClickListener(new LoginClickListener());
	}
	
	/**
	 * Login Listener inner class. When logging in (button click), a callback
	 * listener for Auth events is initialized and used to handle the different
	 * outcomes of the authentication process.
	 */
	public static final class LoginListener implements AuthCallbacks.AuthListener {

		/**
		 * A completed authorization reports status cleared; each other outcome reports a text
		 * message, and cancel uses fixed text.
		 */
		public final void onComplete(Bundle values) {
			CallbackRegistry.notifyStatusCleared();
		}

		public final void onDialogError(DialogException e) {
			CallbackRegistry.notifyStatusMessage(e.getMessage());
		}

		public final void onWebError(WebErrorInfo wInfo) {
			CallbackRegistry.notifyStatusMessage(wInfo.getMessage());
		}

		public final void onCancel() {
			CallbackRegistry.notifyStatusMessage("Action Canceled");
		}
	}

}

/*
 * Keeps one process-wide Dropbox client bound to the current Context, restores the stored access
 * token from shared preferences, and launches the upload and download tasks. Each upload or
 * download call stores a new task in the task field. If the session is authorized, the task runs
 * at once; otherwise startAuth opens the authorization screen, and the task waits until finishAuth
 * saves the returned token and runs it. finishAuth also creates four top-level remote folders.
 * logout clears the stored token, and clear drops the singleton so the next getInstance builds a
 * fresh client.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dorlanex.dropbox.client2.android.AuthActivity;
import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

public class DropboxManager
{
	private static final SessionConfig.AccessScope accessType = SessionConfig.AccessScope.APP_FOLDER;
	/**
	 * Pending task created by the last upload or download call; it is kept while authorization is
	 * in progress, run by finishAuth, and then set back to null.
	 */
	AsyncDialogTask task;
	DropboxClient<AppSession> client;
	private Context context;
	private static DropboxManager instance;
	private String fileName;
	private boolean authenticated;
	/** The local file of the latest download. */
	String downloadedFilePath;

	/**
	 * The shared instance is returned only when it was built for the very same Context object,
	 * compared by identity rather than equals. Any other Context replaces the singleton with a new
	 * manager, discarding its pending task and client. The check inside the lock repeats the outer
	 * one, so two threads arriving with a new Context do not both build a manager.
	 */
	public static DropboxManager getInstance(Context context)
	{
		DropboxManager manager;
		if ((instance != null) && (context == instance.context))
			manager = instance;
		else
			synchronized (DropboxManager.class)
			{
				if ((instance == null) || (context != instance.context))
					instance = new DropboxManager(context);
				manager = instance;
			}
		return manager;
	}

	private DropboxManager(Context ctx)
	{
		this.context = ctx;
		// App credentials come from KeyStore. The user's access token is added only when both
		// ACCESS_KEY and ACCESS_SECRET are present in the "prefs" file, so a half-stored pair
		// yields an unauthorized session.
		AppCredentials appKeys = new AppCredentials(KeyStore.getPrimaryId(), KeyStore.getPrimarySecret());
		SharedPreferences prefs = this.context.getSharedPreferences("prefs", 0);
		String key = prefs.getString("ACCESS_KEY", null);
		String secret = prefs.getString("ACCESS_SECRET", null);
		String[] stored = null;
		if ((key != null) && (secret != null))
		{
			stored = new String[2];
			stored[0] = key;
			stored[1] = secret;
		}
		AppSession session;
		if (stored != null)
		{
			AccessCredentials accessToken = new AccessCredentials(stored[0], stored[1]);
			session = new AppSession(appKeys, accessType, accessToken);
		}
		else
			session = new AppSession(appKeys, accessType);

		this.client = new DropboxClient<AppSession>(session);
	}

	public final void setContext(Context context)
	{
		this.context = context;
	}

	public final DropboxClient<AppSession> getApi()
	{
		return this.client;
	}

	public final void startAuth()
	{
		if (!this.client.getSession().isAuthorized())
		{
			BaseSession session = this.client.getSession();
			Context ctx = this.context;
			AppCredentials appKeys = session.appCredentials;
			// When checkAppBeforeAuth returns false nothing is launched, and the pending task
			// stays stored until another call replaces it.
			if (AuthActivity.checkAppBeforeAuth(ctx, appKeys.key))
			{
				Intent intent = new Intent(ctx, AuthActivity.class);
				intent.putExtra("EXTRA_INTERNAL_APP_KEY", appKeys.key);
				intent.putExtra("EXTRA_INTERNAL_APP_SECRET", appKeys.secret);
				// When the Context is not an Activity, an extra flag is added to the intent before
				// launching.
				if (!(ctx instanceof Activity))
					intent.addFlags(268435456);
				ctx.startActivity(intent);
			}
		}
	}

	public final void logout()
	{
		if (this.client.getSession().isAuthorized())
			this.client.getSession().unlink();
		// Clearing wipes the whole "prefs" file, not only the two token keys, so any other values
		// kept there are removed as well.
		SharedPreferences.Editor editor = this.context.getSharedPreferences("prefs", 0).edit();
		editor.clear();
		editor.commit();
		this.authenticated = false;
		// The toast appears only for an Activity that is not finishing, so logging out from any
		// other kind of Context shows nothing.
		if ((this.context != null) && ((this.context instanceof Activity)) && (!((Activity)this.context).isFinishing()))
			Toast.makeText(this.context, R.string.dropbox_logout_tip, Toast.LENGTH_LONG).show();
	}

	public final boolean isLinked()
	{
		return (this.client != null) && (this.client.getSession() != null) && (this.client.getSession().isAuthorized());
	}

	public final void restoreState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			this.fileName = savedInstanceState.getString("dropboxFileName");
		}
	}

	public final void saveState(Bundle outState)
	{
		outState.putString("dropboxFileName", this.fileName);
	}

	public final void finishAuth()
	{
		BaseSession session = this.client.getSession();
		// AuthActivity.result holds the intent from the last authorization. If it is absent, or if
		// any of token, secret or uid is null or empty, ok stays false and control skips straight
		// to clearing the pending task.
		Intent infos = AuthActivity.result;
		boolean ok = false;
		if (infos != null)
		{
			String accessToken = infos.getStringExtra("ACCESS_TOKEN");
			String accessSecret = infos.getStringExtra("ACCESS_SECRET");
			String uid = infos.getStringExtra("UID");
			ok = (accessToken != null) && (!accessToken.equals("")) && (accessSecret != null) && (!accessSecret.equals("")) && (uid != null) && (!uid.equals(""));
		}
		if (ok)
			try
			{
				// The result is read and validated again inside the try, so a failure here becomes
				// an IllegalStateException that is caught below and shown as a toast.
				Intent infos2 = AuthActivity.result;
				if (infos2 == null)
					throw new IllegalStateException();
				String accessToken = infos2.getStringExtra("ACCESS_TOKEN");
				String accessSecret = infos2.getStringExtra("ACCESS_SECRET");
				String uid = infos2.getStringExtra("UID");
				if ((accessToken == null) || (accessToken.equals("")) || (accessSecret == null) || (accessSecret.equals("")) || (uid == null) || (uid.equals("")))
					throw new IllegalStateException();
				session.accessCredentials = new AccessCredentials(accessToken, accessSecret);

				Credentials tokens = session.accessCredentials;
				String key = tokens.key;
				String secret = tokens.secret;
				SharedPreferences prefs = this.context.getSharedPreferences("prefs", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("ACCESS_KEY", key);
				editor.putString("ACCESS_SECRET", secret);
				// commit writes the token synchronously, so a manager built later for a new
				// Context finds it in its constructor.
				editor.commit();
				this.authenticated = true;
				// Runs the upload or download that was waiting for authorization, before the
				// folders below are created.
				if ((this.task != null))
				{
					this.task.execute();
				}
				// make sure the remote folders exist; failures are ignored
				if (this.client != null) {
					try {
						// Each folder has its own try block, so a failure creating one does not
						// stop the others.
						this.client.createFolder("/Note/");
					} catch (DropboxClientException e) {
					} catch (Exception e) {
					}
					try {
						this.client.createFolder("/Pdf/");
					} catch (DropboxClientException e) {
					} catch (Exception e) {
					}
					try {
						this.client.createFolder("/Pic/");
					} catch (DropboxClientException e) {
					} catch (Exception e) {
					}
					try {
						this.client.createFolder("/Evernote/");
					} catch (DropboxClientException e) {
					} catch (Exception e) {
					}
				}
			}
			catch (IllegalStateException e)
			{
				String message = "Couldn't authenticate with Dropbox:" + e.getLocalizedMessage();
				Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
				Log.i("DropboxManager", "Error authenticating", e);
			}
		// Reached on every path, so a task whose authorization failed is dropped and must be
		// requested again.
		task = null;
	}

	/**
	 * After this call the object has a null context; getInstance then builds a new manager because
	 * instance is null.
	 */
	public final void clear() {
		instance = null;
		context = null;
		task = null;
	}

	public final String getDownloadedFilePath() {
		return this.downloadedFilePath;
	}

	public final String getCacheFilePath() {
		// The cache file name is fixed, so every caller shares the same file in the app cache
		// directory.
		return this.context.getCacheDir().getAbsolutePath() + "/cach.hnf";
	}

	public static String getBaseDir() {
		return AppPaths.getDataDir("dropbox");
	}

	public static String getNoteDir() {
		return AppPaths.getDataDir("dropbox") + "/note";
	}

	/**
	 * Each upload method has the same shape: it builds the task with the current context, then
	 * either runs it now and drops the reference, or keeps it in task and starts authorization.
	 */
	public final synchronized void uploadEvernote(String path, String[] memoIds, UploadCallback callback) {
		this.task = new EvernoteUploadTask(this.context, path, memoIds, callback);
		if (this.client.getSession().isAuthorized()) {
			this.task.execute();
			this.task = null;
		} else
			startAuth();
	}

	public final synchronized void uploadDocument(String path, String[] pageIds, UploadCallback callback) {
		this.task = new PdfUploadTask(this.context, path, pageIds, callback);
		if (this.client.getSession().isAuthorized()) {
			this.task.execute();
			this.task = null;
		} else
			startAuth();
	}

	public final synchronized void uploadImage(String path, String[] pageIds, UploadCallback callback) {
		this.task = new ImageUploadTask(this.context, path, pageIds, callback);
		if (this.client.getSession().isAuthorized()) {
			this.task.execute();
			this.task = null;
		} else
			startAuth();
	}

	public final synchronized void uploadNote(String path, String[] pageIds, UploadCallback callback) {
		this.task = new NoteUploadTask(this.context, path, pageIds, callback);
		if (this.client.getSession().isAuthorized()) {
			this.task.execute();
			this.task = null;
		} else
			startAuth();
	}

	public final synchronized void download(String path, DownloadCallback callback) {
		// Example: a blank path becomes /Note/, a folder that finishAuth creates, so the task
		// reports success without writing a file.
		if (StringUtils.isBlank(path)) {
			path = "/Note/";
		}
		HandyNoteAndroidApplication.getInstance();
		// Note and memo types go to the note download directory; anything else goes to the base
		// directory and ends with a toast.
		if (HandyNoteAndroidApplication.isNoteOrMemoMimeType(path)) {
			this.task = new DropboxDownloadTask(this.context, path, callback);
		} else {
			this.task = new DropboxDownloadToastTask(this.context, path, callback);
		}

		if (this.client.getSession().isAuthorized()) {
			this.task.execute();
			this.task = null;
		} else {
			startAuth();
		}

	}

	/**
	 * onComplete receives the looked-up entry, which is null when the lookup failed or threw.
	 */
	public static abstract interface DownloadCallback {
		public abstract void onComplete(boolean success,
				DropboxClient.RemoteFile entry);

		public abstract void onCancel();
	}

	public static abstract interface UploadCallback {

		public abstract void onComplete(boolean success);

		public abstract void onCancel();
	}
}

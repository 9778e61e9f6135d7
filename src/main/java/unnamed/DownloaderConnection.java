/*
 * Keeps the downloader binder while the service is bound and forwards download requests to it;
 * connect and disconnect set and clear it under the same lock requestDownload holds.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public final class DownloaderConnection implements ServiceConnection {

	private IHandyNoteDownloader service;

	@Override
	public synchronized void onServiceConnected(ComponentName name, IBinder service) {
		this.service = IHandyNoteDownloader.Stub.asInterface(service);
	}

	@Override
	public synchronized void onServiceDisconnected(ComponentName name) {
		this.service = null;
	}

	/**
	 * Gives false when unbound or when the remote call throws RemoteException, otherwise the
	 * service's own answer.
	 */
	public synchronized boolean requestDownload(String strUrl) {
		if (null == service) {
			return false;
		}
		boolean result = false;
		try {
			result = service.requestDownload(strUrl);
		} catch (RemoteException e) {
			return false;
		}
		return result;
	}
}

/*
 * Binder interface for asking a downloader service to fetch a URL, with Stub for the serving side
 * and StubProxy for callers in another process. asInterface returns the local object when the
 * binder lives in this process, otherwise it wraps the binder in a proxy. The proxy writes the
 * descriptor token and the URL, sends transaction FIRST_CALL_TRANSACTION, then reads an exception
 * marker and an int. onTransact reads and writes the same fields in the same order, so both sides
 * must change together.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHandyNoteDownloader extends IInterface {
	public boolean requestDownload(String strUrl) throws RemoteException;

	public static abstract class Stub extends Binder implements
			IHandyNoteDownloader {
		/**
		 * Both sides must use this exact string: asInterface looks the local object up by it, and
		 * enforceInterface checks the proxy's token against it.
		 */
		private final static String DESCRIPTOR = "com.dorlanex.handyNote.network.HandyNoteDownloaderInterface";
		private final static int mTransId_requestDownload = IBinder.FIRST_CALL_TRANSACTION;

		static final class StubProxy implements IHandyNoteDownloader {

			private IBinder mRemote;

			StubProxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public boolean requestDownload(String strUrl) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result;
				try {
					// The token goes first because onTransact checks it with enforceInterface
					// before it reads the URL.
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					data.writeString(strUrl);
					mRemote.transact(mTransId_requestDownload, data, reply, 0);
					reply.readException();
					// Any nonzero int counts as true; the stub writes 1 or 0.
					result = (0 == reply.readInt()) ? false : true;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

		}

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IHandyNoteDownloader asInterface(IBinder binder) {
			if (null == binder) {
				return null;
			}
			IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
			// A binder from this process hands back its own Stub, so calls run directly without
			// parceling.
			if (null != iInterface && iInterface instanceof IHandyNoteDownloader) {
				return (IHandyNoteDownloader) iInterface;
			} else {
				return new StubProxy(binder);
			}
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;

			case mTransId_requestDownload:
				data.enforceInterface(DESCRIPTOR);
				String strUrl = data.readString();
				boolean result = this.requestDownload(strUrl);
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;

			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}

/*
 * Defines the calls a client makes on a remote resource service over Android Binder and holds both
 * ends of that channel. On the calling side, Stub.asInterface wraps an IBinder in Proxy, which
 * writes the interface token and the arguments into a Parcel, sends it with a transaction code and
 * reads the result back. On the service side, a subclass of Stub gets the same code in onTransact,
 * checks the token, reads the arguments in the same order, runs its own implementation and writes
 * the result. Codes, argument order and the 1-or-0 encoding of booleans must match on both sides,
 * or replies are misread.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResourceInterface extends IInterface {

    /**
     * Each method can throw RemoteException when the Binder call fails or the service reports an
     * error in the reply.
     */
    String getPath(String relativePath) throws RemoteException;

    String getPathInTheme(String relativePath, String themeId)
            throws RemoteException;

    String getResourceName(String path) throws RemoteException;

    boolean hasResources() throws RemoteException;

    void applyTheme(String themeId) throws RemoteException;

    boolean isInstalled() throws RemoteException;

    boolean isReady() throws RemoteException;

    public static abstract class Stub extends Binder implements
            ResourceInterface {

        /**
         * Every Proxy call writes this string as the interface token, onTransact checks it with
         * enforceInterface, and asInterface looks up a local object under it, so both processes
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.dorlanex.handyNote.resource.ResourceInterface";
        /**
         * Transaction codes shared by Proxy and onTransact; each must stay distinct and at least
         * IBinder.FIRST_CALL_TRANSACTION (1), and a change must be made on both sides.
         */
        static final int TRANSACTION_getPath = 1;
        static final int TRANSACTION_getPathInTheme = 2;
        static final int TRANSACTION_getResourceName = 3;
        static final int TRANSACTION_applyTheme = 4;
        static final int TRANSACTION_isReady = 5;
        static final int TRANSACTION_isInstalled = 6;
        static final int TRANSACTION_hasResources = 7;

        /**
         * A null binder gives null. If the binder holds an object under DESCRIPTOR that implements
         * this interface, that object is returned as is; otherwise calls go through a new Proxy.
         */
        public static ResourceInterface asInterface(IBinder binder) {
            ResourceInterface resource = null;
            if (binder == null) {
                resource = null;
            } else {
                IInterface intf = binder.queryLocalInterface(DESCRIPTOR);
                if (intf != null && intf instanceof ResourceInterface) {
                    resource = (ResourceInterface) intf;
                } else {
                    resource = new Proxy(binder);
                }
            }
            return resource;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            // True for every code handled here; any other code goes to Binder.onTransact, which
            // decides the result.
            boolean result = false;
            switch (code) {
                case TRANSACTION_getPath: {
                    result = true;
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String relativePath = data
                            .readString();
                    // The subclass supplies getPath. writeNoException must come before the result,
                    // because Proxy calls readException before readString.
                    String path = getPath(relativePath);
                    reply.writeNoException();
                    reply.writeString(path);
                }
                    break;
                case TRANSACTION_getPathInTheme: {
                    result = true;
                    data.enforceInterface(DESCRIPTOR);
                    String relativePath = data
                            .readString();
                    // Read in the order Proxy writes them: relative path first, then theme id.
                    String themeId = data
                            .readString();
                    String path = this
                            .getPathInTheme(relativePath, themeId);
                    reply.writeNoException();
                    reply.writeString(path);
                }
                    break;
                case TRANSACTION_getResourceName: {
                    result = true;
                    data.enforceInterface(DESCRIPTOR);
                    String path = data.readString();
                    String relativePath = this
                            .getResourceName(path);
                    reply.writeNoException();
                    reply.writeString(relativePath);
                }
                    break;
                case TRANSACTION_applyTheme: {
                    result = true;
                    data.enforceInterface(DESCRIPTOR);
                    String themeId = data
                            .readString();
                    // No result value: the reply carries only the no-exception marker, which
                    // Proxy.applyTheme still reads.
                    this.applyTheme(themeId);
                    reply.writeNoException();
                }
                    break;
                case TRANSACTION_isReady: {
                    result = true;
                    data.enforceInterface(DESCRIPTOR);
                    boolean r = this.isReady();
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0, and Proxy treats any nonzero value as true.
                    reply.writeInt(r ? 1 : 0);
                }
                    break;
                case TRANSACTION_isInstalled: {
                    result = true;
                    data.enforceInterface(DESCRIPTOR);
                    boolean r = this.isInstalled();
                    reply.writeNoException();
                    reply.writeInt(r ? 1 : 0);
                }
                    break;
                case TRANSACTION_hasResources: {
                    result = true;
                    data.enforceInterface(DESCRIPTOR);
                    boolean r = this.hasResources();
                    reply.writeNoException();
                    reply.writeInt(r ? 1 : 0);
                }
                    break;

                // Answers the framework's descriptor query without checking a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                default:
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }
            return result;
        }

        static final class Proxy implements ResourceInterface {
            /**
             * The binder passed to asInterface; every call sends its transaction through it.
             */
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String getPath(String relativePath)
                    throws RemoteException {
                // Both parcels come from Parcel.obtain and are returned with recycle in finally,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(relativePath);
                    // Flag 0 makes the call wait for the reply, which is why the reply can be read
                    // right after.
                    remote.transact(TRANSACTION_getPath, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply, so a failure there
                    // shows up here instead of a misread string.
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public final String getPathInTheme(String relativePath,
                    String themeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(relativePath);
                    // Order must match the two readString calls in the getPathInTheme case of
                    // onTransact.
                    _data.writeString(themeId);
                    remote.transact(TRANSACTION_getPathInTheme, _data, _reply,
                            0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public final String getResourceName(String path)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    remote.transact(TRANSACTION_getResourceName, _data, _reply,
                            0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public final void applyTheme(String themeId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(themeId);
                    remote.transact(TRANSACTION_applyTheme, _data, _reply, 0);
                    // Read even though there is no result, so errors on the service side still
                    // reach the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isReady, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the int written by the isReady case of onTransact.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public final boolean isInstalled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isInstalled, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the int written by the isInstalled case of onTransact.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;

            }

            @Override
            public final boolean hasResources() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_hasResources, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the int written by the hasResources case of onTransact.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }
}

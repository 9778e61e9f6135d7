/*
 * Defines the binder interface for the audio service, together with a stub and a proxy that turn
 * each call into a Parcel transaction. On the client side, asInterface wraps a remote binder in
 * AudioServiceProxy. The proxy writes the interface token and the arguments, sends them with a
 * transaction code, and reads back the status and any result. On the service side, a subclass of
 * AudioServiceStub receives the same code in onTransact, checks the token, reads the arguments in
 * the same order and calls the matching method. Both sides must agree on the descriptor, the
 * codes, and the order and type of every argument, or calls fail or read wrong values.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The calls may cross processes, so each method declares RemoteException for binder failures.
 */
public interface IAudioService extends IInterface {

    /**
     * 开始播放
     */
    void playAudio(String audioID, String audioPath) throws RemoteException;


    /**
     * 暂停播放
     */
    void pauseAudio(String audioID, String audioPath)
            throws RemoteException;

    /**
     * 停止播放
     */
    void stopAudio(String audioID, String audioPath)
            throws RemoteException;

    /**
     * 获取当前播放状态
     */
    int getPlayState(String audioID) throws RemoteException;


    /**
     * 获取当前播放时间
     */
    int getCurrentPosition(String audioID) throws RemoteException;


    /**
     * 获取音频时长
     */
    int getDuration(String audioID) throws RemoteException;

    /**
     * 跳转到
     */
    boolean seekTo(String audioID, int msec) throws RemoteException;

    /**
     * A service extends this class to implement the methods. The constructor registers the object
     * under DESCRIPTOR, so asInterface in the same process returns it directly with no Parcel
     * round trip.
     */
    abstract class AudioServiceStub extends Binder implements IAudioService {
        /**
         * Every proxy call writes this token and every handler checks it with enforceInterface, so
         * client and service must use the identical string.
         */
        private static final String DESCRIPTOR = "com.dorlanex.handyNote.widget.service.IHandyNoteAudioService";

        public AudioServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAudioService
         */
        public static IAudioService asInterface(IBinder obj) {
            // A null binder, for example before a connection exists, maps to a null interface.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object registered through attachInterface under this
            // descriptor, which is the case only for a stub in this process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAudioService))) {
                return ((IAudioService) iin);
            }
            // Any other binder is treated as remote and wrapped without a check; a mismatched
            // interface is caught only when the service checks the token.
            return new AudioServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so the object handed out and the one receiving
            // transactions are the same.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Dispatches on the code the proxy sent; each handled case returns true to mark the
            // transaction as done.
            switch (code) {
                // The standard interface query is answered with the descriptor, and no token check
                // is made first.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_playAudio: {
                    // Arguments are read in the order the proxy wrote them, first string then
                    // second, and are passed on by position.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    playAudio(_arg0, _arg1);
                    // The status must come before any result so that the proxy's readException
                    // consumes it first.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_pauseAudio: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    pauseAudio(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_stopAudio: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    stopAudio(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlayState: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _result;
                    _result = getPlayState(_arg0);
                    reply.writeNoException();
                    // The int result follows the no-exception status, matching the proxy's
                    // readException then readInt.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _result;
                    _result = getCurrentPosition(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _result;
                    _result = getDuration(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_seekTo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean result;
                    result = seekTo(_arg0, _arg1);
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false; the proxy treats
                    // any non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    break;
            }
            // Codes not listed above fall through to the Binder base class.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side object that holds the remote binder and turns each method into one
         * transaction.
         */
        static final class AudioServiceProxy implements
                IAudioService {

            AudioServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * The binder given to asInterface; every call goes through it.
             */
            private IBinder mRemote;

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void playAudio(String audioID, String audioPath)
                    throws RemoteException {
                // Parcels come from the pool and are recycled in finally, so they are returned
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(audioID);
                    _data.writeString(audioPath);
                    // Flags 0 make this a two-way call, so the method waits for the service's
                    // reply before reading it.
                    mRemote.transact(TRANSACTION_playAudio, _data, _reply, 0);
                    // Throws here if the reply carries an exception status instead of the one
                    // writeNoException writes.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void pauseAudio(String audioID, String audioPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(audioID);
                    _data.writeString(audioPath);
                    mRemote.transact(TRANSACTION_pauseAudio, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void stopAudio(String audioID, String audioPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(audioID);
                    _data.writeString(audioPath);
                    mRemote.transact(TRANSACTION_stopAudio, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final int getPlayState(String audioID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(audioID);
                    mRemote.transact(TRANSACTION_getPlayState, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after the status check, matching the write order in
                    // onTransact.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final int getCurrentPosition(String audioID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(audioID);
                    mRemote.transact(TRANSACTION_getCurrentPosition, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final int getDuration(String audioID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(audioID);
                    mRemote.transact(TRANSACTION_getDuration, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean seekTo(String audioID, int msec) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(audioID);
                    // msec is written after the ID to match the readString then readInt order on
                    // the service side.
                    _data.writeInt(msec);
                    mRemote.transact(TRANSACTION_seekTo, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one per method; a number changed on
         * only one side would send a call to the wrong method.
         */
        private static final int TRANSACTION_playAudio = IBinder.FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_pauseAudio = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_stopAudio = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int TRANSACTION_getPlayState = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int TRANSACTION_getCurrentPosition = IBinder.FIRST_CALL_TRANSACTION + 4;
        private static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 5;

        /**
         * seekTo takes the highest code, so a new method would continue at FIRST_CALL_TRANSACTION
         * + 7.
         */
        private static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION + 6;
    }
}

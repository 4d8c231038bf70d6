/*
 * Defines a Binder IPC contract for three playback notifications: nowPlaying and nowPlayed each
 * take an int, and stop takes no argument. Stub is the receiving side: it unpacks each incoming
 * transaction and calls the matching abstract method on itself. Proxy is the calling side: it
 * packs the arguments into a Parcel and sends it through a remote IBinder. Default is a do-nothing
 * implementation. Both sides must agree on the descriptor string, the transaction codes and the
 * order of values in each Parcel.
 */
package com.velsalin.fireworklibrary;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICacheService extends IInterface {
    /**
     * Receiving side of the contract; a service subclasses this and implements the three methods,
     * which run when matching transactions arrive.
     */
    public static abstract class Stub extends Binder implements ICacheService {
        private static final String DESCRIPTOR = "com.velsalin.fireworklibrary.ICacheService";
        /**
         * These codes are the wire identifiers for the three calls; changing a value on only one
         * side sends the call to the wrong method or to Binder's default handling.
         */
        static final int TRANSACTION_nowPlayed = 2;
        static final int TRANSACTION_nowPlaying = 1;
        static final int TRANSACTION_stop = 3;

        /**
         * Returns the fallback held in Proxy.sDefaultImpl, which Proxy calls only when a transact
         * returns false.
         */
        public static ICacheService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public Stub() {
            // Attaching the descriptor lets an in-process caller find this object by descriptor
            // instead of going through a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Each known code first checks the interface token, then reads any int argument, calls the
         * method and writes an empty success header into the reply. Codes it does not know fall
         * through to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_nowPlaying:
                    data.enforceInterface(DESCRIPTOR);
                    this.nowPlaying(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_nowPlayed:
                    data.enforceInterface(DESCRIPTOR);
                    this.nowPlayed(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                // This answers a descriptor query without checking the token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Calling side that forwards each interface call over mRemote as a synchronous
         * transaction.
         */
        private static class Proxy implements ICacheService {
            public static ICacheService sDefaultImpl;
            private IBinder mRemote;

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes the token and then the int, in the order Stub reads them. It sends with flags
             * 0, so the call waits for the reply, then rethrows any exception the receiving side
             * recorded.
             */
            public void nowPlaying(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_nowPlaying, _data, _reply, 0);
                    // transact returns false when the remote did not handle the code; if a default
                    // implementation is set, the call goes to it instead, and readException is
                    // skipped because the reply holds nothing.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().nowPlaying(value);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void nowPlayed(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_nowPlayed, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().nowPlayed(value);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same round trip as nowPlaying, but only the interface token is written, because stop
             * carries no argument.
             */
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stop();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Empty implementation: every call is a no-op, and asBinder returns null because it is not
     * backed by a Binder.
     */
    class Default implements ICacheService {
        @Override
        public void nowPlaying(int value) throws RemoteException {

        }

        @Override
        public void nowPlayed(int value) throws RemoteException {

        }

        @Override
        public void stop() throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * The int goes across the call unchanged; the receiving side reads it with readInt in the same
     * position.
     */
    void nowPlaying(int pos) throws RemoteException;
    void nowPlayed(int pos) throws RemoteException;
    void stop() throws RemoteException;
}

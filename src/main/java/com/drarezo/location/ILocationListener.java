/*
 * Carries location callbacks over a binder. Stub is the receiving side: a subclass implements the
 * five methods and onTransact unpacks each incoming call into one of them. Proxy is the sending
 * side: each method writes the interface token and its arguments into a parcel, sends it
 * synchronously and reads the result back. Both sides must agree on the descriptor, the
 * transaction codes and the order of fields in each parcel.
 */
package com.drarezo.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Location listener across processes (the AIDL interface, written out by hand): the service side
 * calls back into the client's ListenerWrapper.
 */
public interface ILocationListener extends IInterface {

    void onLocationChanged(ILocation<?> location) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    int id() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    /** True once the listener wants no more updates (a single-shot listener that got one). */
    boolean isInvalid() throws RemoteException;

    abstract class Stub extends Binder implements ILocationListener {
        /**
         * Written by Proxy.start and checked by enforceInterface; a caller using any other token
         * is rejected.
         */
        private static final String DESCRIPTOR = "com.drarezo.location.ILocationListener";
        /**
         * The codes are consecutive, so the range test in onTransact can send every other code to
         * Binder.
         */
        static final int TRANSACTION_onLocationChanged = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_id = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isInvalid = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it when the
            // caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it is local (calls stay direct),
         * otherwise a Proxy that marshals every call.
         */
        public static ILocationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILocationListener) {
                return (ILocationListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the binder framework's descriptor query.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onLocationChanged || code > TRANSACTION_isInvalid) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws if the data does not start with this interface's token.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onLocationChanged:
                    // A leading int flags presence: 1 means a location follows, 0 means null.
                    onLocationChanged(data.readInt() != 0 ? ILocation.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isEnabled:
                    boolean enabled = isEnabled();
                    reply.writeNoException();
                    // A boolean crosses as an int: 1 for true, 0 for false.
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                case TRANSACTION_id:
                    int id = id();
                    reply.writeNoException();
                    reply.writeInt(id);
                    return true;
                case TRANSACTION_setEnabled:
                    setEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                // After the range check the only code left here is TRANSACTION_isInvalid.
                default:
                    boolean invalid = isInvalid();
                    reply.writeNoException();
                    reply.writeInt(invalid ? 1 : 0);
                    return true;
            }
        }

        private static class Proxy implements ILocationListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends data and always recycles it. On success the reply is returned and the caller
             * must recycle it; on any failure the reply is recycled here before the exception is
             * rethrown.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flag 0 makes the call synchronous: it waits for the other side to finish.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the remote side wrote with its reply.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onLocationChanged(ILocation<?> location) throws RemoteException {
                Parcel data = start();
                if (location != null) {
                    data.writeInt(1);
                    location.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                // Even a void call gets a reply parcel, which still has to be recycled.
                call(TRANSACTION_onLocationChanged, data).recycle();
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel reply = call(TRANSACTION_isEnabled, start());
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public int id() throws RemoteException {
                Parcel reply = call(TRANSACTION_id, start());
                int result = reply.readInt();
                reply.recycle();
                return result;
            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException {
                Parcel data = start();
                data.writeInt(enabled ? 1 : 0);
                call(TRANSACTION_setEnabled, data).recycle();
            }

            @Override
            public boolean isInvalid() throws RemoteException {
                Parcel reply = call(TRANSACTION_isInvalid, start());
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }
        }
    }
}

/*
 * Defines the meeting service's Binder calls and both sides of their marshalling. Proxy is used
 * when asInterface gets a binder from another process: it writes the interface token and the
 * arguments into a parcel. The shared transact sends that parcel synchronously, recycles it and
 * reads the exception header from the reply, after which Proxy reads the result and recycles the
 * reply. Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes writeNoException followed by the result. IRemoteCallback uses
 * readBundle and writeBundle too, so both interfaces share one bundle encoding.
 */
package com.tencent.wemeet.tmsdk.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (in the form the AIDL tool generates) of the meeting service (WeMeetService)
 * that the host binds: init with the client's parameters, the callback back to the host, and the
 * asynchronous and synchronous service calls (service type, action, arguments).
 */
public interface IWemeetService extends IInterface {

    int setRemoteCallback(IRemoteCallback callback) throws RemoteException;

    /** Returns the service's pid, or Integer.MIN_VALUE when the parameters are missing. */
    int initWithParams(Bundle params) throws RemoteException;

    boolean ping() throws RemoteException;

    int invoke(int type, int action, Bundle args) throws RemoteException;

    Bundle invokeSync(int type, int action, Bundle args) throws RemoteException;

    abstract class Stub extends Binder implements IWemeetService {
        private static final String DESCRIPTOR = "com.tencent.wemeet.tmsdk.ipc.IWemeetService";
        /**
         * Each code must match between the sending Proxy and the receiving onTransact in the other
         * process. Changing a number on one side only sends calls to the wrong case.
         */
        static final int TRANSACTION_setRemoteCallback = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_initWithParams = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_ping = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_invoke = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_invokeSync = FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWemeetService asInterface(IBinder obj) {
            if (obj == null) return null;
            // queryLocalInterface returns the implementation when the binder belongs to this
            // process, so same-process calls skip parceling. Other calls go through Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWemeetService) return (IWemeetService) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A leading int flags presence: 0 means null, and any other value is followed by the
         * bundle's own parcel data. writeBundle(null) writes 0, and readBundle then returns null.
         */
        static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        static void writeBundle(Parcel data, Bundle bundle) {
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        /** Sends [data] (recycled here) and returns the reply after its exception header; the caller recycles it. */
        static Parcel transact(IBinder remote, int code, Parcel data) throws RemoteException {
            // Flag 0 makes the call synchronous: the thread blocks until the other process has
            // written the reply.
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                // Rethrows an exception the remote side wrote into the reply header. On success it
                // moves past the header so the result can be read.
                reply.readException();
                return reply;
            } catch (RuntimeException | RemoteException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION answers with DESCRIPTOR so that a client can check which
            // interface a binder carries. Unknown codes fall to Binder's default handling.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setRemoteCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback binder becomes a Proxy unless it lives in this process, and a
                    // null binder gives a null callback.
                    int r = setRemoteCallback(IRemoteCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case TRANSACTION_initWithParams: {
                    data.enforceInterface(DESCRIPTOR);
                    int r = initWithParams(readBundle(data));
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case TRANSACTION_ping: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean r = ping();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true. Proxy.ping reads any non-zero value as
                    // true.
                    reply.writeInt(r ? 1 : 0);
                    return true;
                }
                case TRANSACTION_invoke: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int action = data.readInt();
                    int r = invoke(type, action, readBundle(data));
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case TRANSACTION_invokeSync: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int action = data.readInt();
                    Bundle r = invokeSync(type, action, readBundle(data));
                    reply.writeNoException();
                    // The result bundle uses the same presence flag, so a null result reaches the
                    // caller as null.
                    writeBundle(reply, r);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWemeetService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public int setRemoteCallback(IRemoteCallback callback) throws RemoteException {
                Parcel data = begin();
                // A null callback is sent as a null binder, which the service side turns back into
                // null.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                Parcel reply = transact(remote, TRANSACTION_setRemoteCallback, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int initWithParams(Bundle params) throws RemoteException {
                Parcel data = begin();
                writeBundle(data, params);
                Parcel reply = transact(remote, TRANSACTION_initWithParams, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean ping() throws RemoteException {
                // ping sends only the interface token, so begin() alone builds its parcel.
                Parcel reply = transact(remote, TRANSACTION_ping, begin());
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int invoke(int type, int action, Bundle args) throws RemoteException {
                Parcel data = begin();
                data.writeInt(type);
                data.writeInt(action);
                writeBundle(data, args);
                Parcel reply = transact(remote, TRANSACTION_invoke, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Bundle invokeSync(int type, int action, Bundle args) throws RemoteException {
                Parcel data = begin();
                data.writeInt(type);
                data.writeInt(action);
                writeBundle(data, args);
                Parcel reply = transact(remote, TRANSACTION_invokeSync, data);
                try {
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}

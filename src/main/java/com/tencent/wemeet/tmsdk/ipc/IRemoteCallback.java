/*
 * Carries callback calls across processes by Binder. Stub is the receiving side: asInterface
 * returns the local object when the binder lives in this process, and otherwise wraps it in Proxy.
 * Proxy writes the interface token, the four values and the bundle into a parcel and sends them
 * with IWemeetService.Stub.transact. onTransact reads them back in the same order and calls
 * callback. The call waits for the reply, so an exception thrown on the receiving side is rethrown
 * to the caller.
 */
package com.tencent.wemeet.tmsdk.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback (in the form the AIDL tool generates) through which the meeting service reports
 * back to the host: the service type, the callback action, an error code with its message and a
 * result bundle.
 */
public interface IRemoteCallback extends IInterface {

    void callback(int type, int callbackAction, int errorCode, String msg, Bundle result) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCallback {
        private static final String DESCRIPTOR = "com.tencent.wemeet.tmsdk.ipc.IRemoteCallback";
        /**
         * Proxy and onTransact must use the same code, since the number is all that tells the
         * receiver which call arrived.
         */
        static final int TRANSACTION_callback = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteCallback) return (IRemoteCallback) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_callback) {
                // Rejects a parcel whose interface token does not match DESCRIPTOR before any
                // field is read.
                data.enforceInterface(DESCRIPTOR);
                // Reads follow the write order in Proxy.callback: type, action, error code,
                // message, then the bundle with its presence flag.
                int type = data.readInt();
                int action = data.readInt();
                int errorCode = data.readInt();
                String msg = data.readString();
                Bundle result = IWemeetService.Stub.readBundle(data);
                callback(type, action, errorCode, msg, result);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void callback(int type, int callbackAction, int errorCode, String msg, Bundle result) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(type);
                data.writeInt(callbackAction);
                data.writeInt(errorCode);
                data.writeString(msg);
                IWemeetService.Stub.writeBundle(data, result);
                // The reply holds only the exception header written by writeNoException, so it is
                // recycled as soon as transact has read it.
                IWemeetService.Stub.transact(remote, TRANSACTION_callback, data).recycle();
            }
        }
    }
}

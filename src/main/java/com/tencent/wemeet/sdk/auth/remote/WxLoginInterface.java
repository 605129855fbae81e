/*
 * Requests WeChat sign-in from another process through a single Binder call. The page gets a Proxy
 * and passes its callback binder in login. The service's Stub subclass receives it in onTransact.
 * The call returns once the service's login method returns, and the outcome arrives later through
 * the callback.
 */
package com.tencent.wemeet.sdk.auth.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The WeChat sign-in service's binder (in the form the AIDL tool generates): login runs the
 * sign-in in the main process and answers through the callback.
 */
public interface WxLoginInterface extends IInterface {

    void login(WxLoginCallbackInterface callback) throws RemoteException;

    abstract class Stub extends Binder implements WxLoginInterface {
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.auth.remote.WxLoginInterface";
        /**
         * This is the only code, so any other code goes to Binder's default handling.
         */
        static final int TRANSACTION_login = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local Stub within the same process. Otherwise it
         * returns a Proxy over the remote binder.
         */
        public static WxLoginInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof WxLoginInterface) return (WxLoginInterface) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered without a token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_login) {
                // Rejects with SecurityException a parcel whose token is not this descriptor.
                data.enforceInterface(DESCRIPTOR);
                // A null binder becomes a null callback here.
                login(WxLoginCallbackInterface.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements WxLoginInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void login(WxLoginCallbackInterface callback) throws RemoteException {
                // Flag 0 makes this a blocking call. Both parcels are recycled in finally, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callback is sent as a binder so the service can call back into this
                    // process. A null callback is sent as a null binder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_login, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

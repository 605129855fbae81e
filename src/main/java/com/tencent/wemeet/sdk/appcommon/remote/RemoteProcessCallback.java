/*
 * Defines the two calls the main process makes on a client process's registered callback, and
 * their wire format. The client subclasses Stub, and the main process wraps the client's binder in
 * a Proxy. For handleActionOnTime the result bundle travels back: the Stub gives the
 * implementation a fresh empty Bundle and writes it into the reply after the call. The Proxy then
 * merges what comes back into the caller's bundle. Both sides frame every bundle with the private
 * readBundle and writeBundle helpers.
 */
package com.tencent.wemeet.sdk.appcommon.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback (in the form the AIDL tool generates) through which the main process asks a
 * client process to act: an action with parameters (and a result bundle the client may fill), or
 * syncing its activity stack.
 */
public interface RemoteProcessCallback extends IInterface {

    void handleActionOnTime(int action, Bundle params, Bundle result) throws RemoteException;

    void handleAcvitivityStack(Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements RemoteProcessCallback {
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.RemoteProcessCallback";
        static final int TRANSACTION_handleActionOnTime = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_handleAcvitivityStack = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteProcessCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteProcessCallback) return (RemoteProcessCallback) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A leading int frames each bundle: 0 means null, and anything else means a bundle
         * follows. writeBundle writes 1 and then the bundle, so the two helpers must stay in step.
         */
        private static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        private static void writeBundle(Parcel data, Bundle bundle) {
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_handleActionOnTime) {
                data.enforceInterface(DESCRIPTOR);
                int action = data.readInt();
                Bundle params = readBundle(data);
                // The implementation always gets a non-null, empty result to fill, whatever the
                // caller passed. The reply therefore always carries the flag 1 followed by a
                // bundle.
                Bundle result = new Bundle();
                handleActionOnTime(action, params, result);
                reply.writeNoException();
                // the result bundle is an out parameter
                writeBundle(reply, result);
                return true;
            }
            if (code == TRANSACTION_handleAcvitivityStack) {
                data.enforceInterface(DESCRIPTOR);
                // params is null when the caller sent the 0 flag.
                handleAcvitivityStack(readBundle(data));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements RemoteProcessCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void handleActionOnTime(int action, Bundle params, Bundle result) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                data.writeInt(action);
                writeBundle(data, params);
                // BinderCalls.transact hands back the reply parcel. This method owns it and
                // recycles it in finally, even when reading it throws.
                Parcel reply = BinderCalls.transact(remote, TRANSACTION_handleActionOnTime, data);
                try {
                    Bundle out = readBundle(reply);
                    // putAll adds the returned entries to the caller's bundle, replacing keys it
                    // already has and keeping the rest. For example, a caller bundle {a:1} and a
                    // reply {a:2, b:3} end as {a:2, b:3}. With a null result the returned entries
                    // are dropped.
                    if (out != null && result != null) {
                        result.putAll(out);
                    }
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void handleAcvitivityStack(Bundle params) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                writeBundle(data, params);
                BinderCalls.call(remote, TRANSACTION_handleAcvitivityStack, data);
            }
        }
    }
}

/*
 * Carries one event, as a map, from the process that owns a service to a process that subscribed
 * to it. The subscriber passes its Stub's binder through ServiceInterface.subscribe, and the owner
 * calls onEvent on the Proxy it gets back. The map is written with Parcel.writeMap and rebuilt as
 * a new HashMap on the receiving side.
 */
package com.tencent.wemeet.sdk.appcommon.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/** Binder callback (in the form the AIDL tool generates) carrying a service event to another process. */
public interface ServiceEventCallback extends IInterface {

    void onEvent(Map params) throws RemoteException;

    abstract class Stub extends Binder implements ServiceEventCallback {
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.ServiceEventCallback";
        static final int TRANSACTION_onEvent = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Yields the local object for an in-process binder, a Proxy for any other binder, and null
         * for a null binder.
         */
        public static ServiceEventCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceEventCallback) return (ServiceEventCallback) local;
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
            if (code != TRANSACTION_onEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // readHashMap uses this class's class loader to load the classes of values inside the
            // map. The implementation receives a new HashMap, not the sender's instance.
            onEvent(data.readHashMap(getClass().getClassLoader()));
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ServiceEventCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onEvent(Map params) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                data.writeMap(params);
                BinderCalls.call(remote, TRANSACTION_onEvent, data);
            }
        }
    }
}

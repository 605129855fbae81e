/*
 * Carries a client process's requests into the main process's services: a call whose reply carries
 * no value, a call whose reply carries a result map, a bundle handed back to the main process, and
 * subscribing or unsubscribing a ServiceEventCallback for one event of one service. The main
 * process implements Stub, while a client wraps the binder in a Proxy; RemoteManager receives that
 * binder through LoadMainService. Each request writes serviceType first and then func or eventId,
 * and the Stub reads them back in that order. unsubscribe names a subscription only by service
 * type and event id, without the callback.
 */
package com.tencent.wemeet.sdk.appcommon.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/**
 * Binder interface (in the form the AIDL tool generates) through which another process calls the
 * main process's services and subscribes to their events. Maps are RemoteVariant maps.
 */
public interface ServiceInterface extends IInterface {

    void call(int serviceType, int func, Map params) throws RemoteException;

    Map callSync(int serviceType, int func, Map params) throws RemoteException;

    void returnToMainProcess(Bundle result) throws RemoteException;

    void subscribe(int serviceType, int eventId, ServiceEventCallback callback) throws RemoteException;

    void unsubscribe(int serviceType, int eventId) throws RemoteException;

    abstract class Stub extends Binder implements ServiceInterface {
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.ServiceInterface";
        /**
         * The five codes run consecutively from FIRST_CALL_TRANSACTION. onTransact relies on this
         * for its range check and its default branch.
         */
        static final int TRANSACTION_call = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_callSync = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_returnToMainProcess = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_subscribe = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unsubscribe = FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ServiceInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceInterface) return (ServiceInterface) local;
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
            // Codes outside call..unsubscribe go to Binder's default handling. Inside the range, a
            // code that matches no case can only be TRANSACTION_unsubscribe. For example,
            // FIRST_CALL_TRANSACTION + 4 lands in default, while + 5 goes to super.
            if (code < TRANSACTION_call || code > TRANSACTION_unsubscribe) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader cl = getClass().getClassLoader();
            switch (code) {
                case TRANSACTION_call:
                    // Java evaluates arguments left to right, so the first int read is serviceType
                    // and the second is func, matching the Proxy's write order.
                    call(data.readInt(), data.readInt(), data.readHashMap(cl));
                    reply.writeNoException();
                    break;
                case TRANSACTION_callSync: {
                    Map result = callSync(data.readInt(), data.readInt(), data.readHashMap(cl));
                    reply.writeNoException();
                    // The result map goes after the no-exception marker. The Proxy reads it from
                    // the reply that BinderCalls.transact returns.
                    reply.writeMap(result);
                    break;
                }
                case TRANSACTION_returnToMainProcess:
                    // An int flag comes before the bundle; 0 stands for null, which
                    // returnToMainProcess then receives.
                    returnToMainProcess(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    break;
                case TRANSACTION_subscribe:
                    // A null callback binder becomes null here. An in-process callback comes back
                    // as the local object rather than a Proxy.
                    subscribe(data.readInt(), data.readInt(), ServiceEventCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                default:
                    unsubscribe(data.readInt(), data.readInt());
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        private static class Proxy implements ServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void call(int serviceType, int func, Map params) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                data.writeInt(serviceType);
                data.writeInt(func);
                data.writeMap(params);
                BinderCalls.call(remote, TRANSACTION_call, data);
            }

            @Override
            public Map callSync(int serviceType, int func, Map params) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                data.writeInt(serviceType);
                data.writeInt(func);
                data.writeMap(params);
                // This method owns the reply parcel and recycles it in finally, after the map has
                // been read out of it.
                Parcel reply = BinderCalls.transact(remote, TRANSACTION_callSync, data);
                try {
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void returnToMainProcess(Bundle result) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                // Uses the same 0/1 flag framing that the Stub's returnToMainProcess case reads.
                if (result != null) {
                    data.writeInt(1);
                    result.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                BinderCalls.call(remote, TRANSACTION_returnToMainProcess, data);
            }

            @Override
            public void subscribe(int serviceType, int eventId, ServiceEventCallback callback) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                data.writeInt(serviceType);
                data.writeInt(eventId);
                // A null callback goes over as a null binder.
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                BinderCalls.call(remote, TRANSACTION_subscribe, data);
            }

            @Override
            public void unsubscribe(int serviceType, int eventId) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                data.writeInt(serviceType);
                data.writeInt(eventId);
                BinderCalls.call(remote, TRANSACTION_unsubscribe, data);
            }
        }
    }
}

/*
 * Lets the main process report three things to a client about a remote view model: its id once
 * created, a property change given as an int name and a map value, and a toast request given as a
 * map. The client implements Stub, and the main process calls through Proxy. This Proxy builds and
 * sends each request with its own private begin and transact helpers rather than BinderCalls.
 */
package com.tencent.wemeet.sdk.appcommon.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/**
 * Binder interface (in the form the AIDL tool generates) through which the main process reports
 * a remote view model's creation, property changes and toasts back to its client.
 */
public interface ViewModelCallbackInterface extends IInterface {

    void onViewModelCreated(int viewModelId) throws RemoteException;

    void onPropChanged(int name, Map<Object, Object> newValue) throws RemoteException;

    void showToast(Map<Object, Object> param) throws RemoteException;

    abstract class Stub extends Binder implements ViewModelCallbackInterface {
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.ViewModelCallbackInterface";
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION. onTransact's range check, and
         * its default branch for showToast, depend on this.
         */
        static final int TRANSACTION_onViewModelCreated = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPropChanged = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_showToast = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ViewModelCallbackInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ViewModelCallbackInterface) return (ViewModelCallbackInterface) local;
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
            // Anything outside the three codes goes to Binder's default handling, so the default
            // case below is always TRANSACTION_showToast.
            if (code < TRANSACTION_onViewModelCreated || code > TRANSACTION_showToast) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onViewModelCreated:
                    onViewModelCreated(data.readInt());
                    break;
                case TRANSACTION_onPropChanged:
                    // The int name is read before the map, in the order the Proxy's onPropChanged
                    // writes them.
                    onPropChanged(data.readInt(), data.readHashMap(getClass().getClassLoader()));
                    break;
                default:
                    showToast(data.readHashMap(getClass().getClassLoader()));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ViewModelCallbackInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flags 0 make this a two-way call that waits for the reply, and readException
             * rethrows an exception that the other side reported through the reply. Both parcels
             * are recycled in finally, so data must not be used after this returns.
             */
            private void transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token, which the Stub checks with
             * enforceInterface before reading any argument.
             */
            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onViewModelCreated(int viewModelId) throws RemoteException {
                Parcel data = begin();
                data.writeInt(viewModelId);
                transact(TRANSACTION_onViewModelCreated, data);
            }

            @Override
            public void onPropChanged(int name, Map<Object, Object> newValue) throws RemoteException {
                Parcel data = begin();
                data.writeInt(name);
                data.writeMap(newValue);
                transact(TRANSACTION_onPropChanged, data);
            }

            @Override
            public void showToast(Map<Object, Object> param) throws RemoteException {
                Parcel data = begin();
                data.writeMap(param);
                transact(TRANSACTION_showToast, data);
            }
        }
    }
}

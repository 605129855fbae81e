/*
 * Lets the main process hand a client process two binders, its service interface and its view
 * model interface, through one callback object that the client created and passed over earlier.
 * The client subclasses Stub to receive each call, and the main process calls through a Proxy that
 * writes the passed interface's binder into the request. RemoteManager's implementation stores
 * each interface as it arrives and treats the connection as ready only once both are non-null, so
 * the two calls may arrive in either order.
 */
package com.tencent.wemeet.sdk.appcommon.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback (in the form the AIDL tool generates) of a client process: the main process
 * hands it its service and view model interfaces once the app core is loaded.
 */
public interface LoadMainService extends IInterface {

    void setServiceInterface(ServiceInterface service) throws RemoteException;

    void setViewModelInterface(ViewModelInterface viewModel) throws RemoteException;

    abstract class Stub extends Binder implements LoadMainService {
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.LoadMainService";
        /**
         * Transaction codes follow declaration order and must match in both processes; Proxy and
         * Stub both take them from these constants.
         */
        static final int TRANSACTION_setServiceInterface = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setViewModelInterface = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the object itself when the binder lives in this
         * process, because queryLocalInterface finds what the constructor attached. Otherwise it
         * returns a Proxy that parcels each call.
         */
        public static LoadMainService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LoadMainService) return (LoadMainService) local;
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
            // Any code other than these two goes to Binder's default handling, so the else branch
            // below can only mean setViewModelInterface.
            if (code != TRANSACTION_setServiceInterface && code != TRANSACTION_setViewModelInterface) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_setServiceInterface) {
                setServiceInterface(ServiceInterface.Stub.asInterface(data.readStrongBinder()));
            } else {
                setViewModelInterface(ViewModelInterface.Stub.asInterface(data.readStrongBinder()));
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements LoadMainService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setServiceInterface(ServiceInterface service) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                // A null interface goes over as a null binder, which the receiving Stub turns back
                // into null through asInterface.
                data.writeStrongBinder(service == null ? null : service.asBinder());
                BinderCalls.call(remote, TRANSACTION_setServiceInterface, data);
            }

            @Override
            public void setViewModelInterface(ViewModelInterface viewModel) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                data.writeStrongBinder(viewModel == null ? null : viewModel.asBinder());
                BinderCalls.call(remote, TRANSACTION_setViewModelInterface, data);
            }
        }
    }
}

/*
 * Lets one process drive view models that live in another through Binder. The calling side holds a
 * Proxy, which writes each call into a Parcel headed by the descriptor token and sends it as a
 * blocking transaction. The serving side extends Stub, whose onTransact checks the token, reads
 * the arguments back in the order they were written, and calls the matching abstract method.
 * asInterface decides which of the two a caller gets. Both sides must agree on the descriptor, the
 * transaction codes and the argument order, or calls fail or land in the wrong method.
 */
package com.tencent.wemeet.sdk.appcommon.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/**
 * Binder interface (written by hand in the form the AIDL tool generates) through which another
 * process creates and drives view models of the main process.
 */
public interface ViewModelInterface extends IInterface {

    /**
     * The callback travels as a binder and may be null: the proxy writes a null binder, and on the
     * serving side Stub.asInterface turns that back into null.
     */
    void createViewModel(int viewType, ViewModelCallbackInterface callback) throws RemoteException;

    void resume(int id) throws RemoteException;

    void bindProp(int id, int prop) throws RemoteException;

    void attach(int id, int navigatorContextId) throws RemoteException;

    /**
     * Params go through Parcel.writeMap and come back as a HashMap, so keys and values must be
     * types a Parcel can write.
     */
    void handle(int viewModelId, int action, Map params) throws RemoteException;

    void destroy(int id, int navigatorContextId) throws RemoteException;

    abstract class Stub extends Binder implements ViewModelInterface {
        /**
         * Every proxy call writes this string first and the stub enforces it, so both processes
         * must use the same value.
         */
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.ViewModelInterface";
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION. The range check in onTransact and
         * its default branch rely on destroy being the last code, so a new method must come after
         * it and the upper bound must move to it.
         */
        static final int TRANSACTION_createViewModel = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_resume = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_bindProp = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_attach = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_handle = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_destroy = FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on this binder
            // returns it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the Stub itself when the binder lives in this
         * process, so calls skip parceling. Only a binder from another process gets wrapped in a
         * Proxy.
         */
        public static ViewModelInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ViewModelInterface) return (ViewModelInterface) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before the token check, because that
            // query carries no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the six this interface defines go to Binder's default handling.
            if (code < TRANSACTION_createViewModel || code > TRANSACTION_destroy) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the token written by the caller is not this
            // descriptor.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_createViewModel:
                    createViewModel(data.readInt(), ViewModelCallbackInterface.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_resume:
                    resume(data.readInt());
                    break;
                case TRANSACTION_bindProp:
                    bindProp(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_attach:
                    attach(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_handle:
                    // The stub's own class loader is used to load the classes of Parcelable or
                    // Serializable values in the map.
                    handle(data.readInt(), data.readInt(), data.readHashMap(getClass().getClassLoader()));
                    break;
                // The range check above has already narrowed the code to six values and five are
                // matched explicitly, so only destroy reaches this branch.
                default:
                    destroy(data.readInt(), data.readInt());
                    break;
            }
            // Writes the success header, which the proxy's reply.readException reads before
            // returning.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ViewModelInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flag 0 makes this a blocking call that returns only after the remote onTransact
             * finishes. readException rethrows an exception the remote side recorded. Both parcels
             * are recycled here, so a caller must not touch data afterwards.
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
             * The token must come first, because enforceInterface on the stub side reads it before
             * any argument.
             */
            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void createViewModel(int viewType, ViewModelCallbackInterface callback) throws RemoteException {
                Parcel data = begin();
                data.writeInt(viewType);
                // A null callback is sent as a null binder rather than failing here.
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                transact(TRANSACTION_createViewModel, data);
            }

            @Override
            public void resume(int id) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                transact(TRANSACTION_resume, data);
            }

            @Override
            public void bindProp(int id, int prop) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                data.writeInt(prop);
                transact(TRANSACTION_bindProp, data);
            }

            @Override
            public void attach(int id, int navigatorContextId) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                data.writeInt(navigatorContextId);
                transact(TRANSACTION_attach, data);
            }

            @Override
            public void handle(int viewModelId, int action, Map params) throws RemoteException {
                Parcel data = begin();
                data.writeInt(viewModelId);
                data.writeInt(action);
                // The id, the action and then the map are written in the exact order the stub
                // reads them for the handle code.
                data.writeMap(params);
                transact(TRANSACTION_handle, data);
            }

            @Override
            public void destroy(int id, int navigatorContextId) throws RemoteException {
                Parcel data = begin();
                data.writeInt(id);
                data.writeInt(navigatorContextId);
                transact(TRANSACTION_destroy, data);
            }
        }
    }
}

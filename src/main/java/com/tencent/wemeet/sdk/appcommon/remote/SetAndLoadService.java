/*
 * Lets a client process register itself with the main process. It sends a token and a
 * RemoteProcessCallback, each tagged with its process state, and a LoadMainService through which
 * the main process later returns its ServiceInterface and ViewModelInterface. The main process
 * implements Stub. RemoteManager wraps the bound MainService binder with asInterface and, on
 * connecting, calls registerClientToken, registerRemoteCallbacks and then setMainService. Every
 * request carries exactly one binder, which the Proxy sends through its send helper.
 */
package com.tencent.wemeet.sdk.appcommon.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The main process's MainService binder (in the form the AIDL tool generates): a client process
 * registers its token and callbacks and asks for the main process's service interfaces.
 */
public interface SetAndLoadService extends IInterface {

    void registerClientToken(int processState, ClientToken token) throws RemoteException;

    void setMainService(LoadMainService mainService) throws RemoteException;

    void registerRemoteCallbacks(int processState, RemoteProcessCallback callback) throws RemoteException;

    void unregisterRemoteCallbacks(int processState, RemoteProcessCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements SetAndLoadService {
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.SetAndLoadService";
        /**
         * The four codes are consecutive, and the range check and the default branch in onTransact
         * depend on that.
         */
        static final int TRANSACTION_registerClientToken = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setMainService = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerRemoteCallbacks = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterRemoteCallbacks = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static SetAndLoadService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SetAndLoadService) return (SetAndLoadService) local;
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
            // Codes outside the four go to Binder's default handling, so the default case below
            // can only be TRANSACTION_unregisterRemoteCallbacks.
            if (code < TRANSACTION_registerClientToken || code > TRANSACTION_unregisterRemoteCallbacks) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerClientToken:
                    // The int is read before the binder, matching send, which writes processState
                    // first.
                    registerClientToken(data.readInt(), ClientToken.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setMainService:
                    // setMainService carries no process state, so only a binder is read here.
                    setMainService(LoadMainService.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_registerRemoteCallbacks:
                    registerRemoteCallbacks(data.readInt(), RemoteProcessCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    unregisterRemoteCallbacks(data.readInt(), RemoteProcessCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            // All four calls answer with the no-exception marker and no further data.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements SetAndLoadService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes processState unless the code is TRANSACTION_setMainService, then the given
             * interface's binder or null, and sends the request. Skipping the int for
             * setMainService keeps the layout the Stub expects; writing it would make the Stub
             * read that int where it expects the binder.
             */
            private void send(int code, int processState, IInterface binder) throws RemoteException {
                Parcel data = BinderCalls.begin(DESCRIPTOR);
                if (code != TRANSACTION_setMainService) {
                    data.writeInt(processState);
                }
                data.writeStrongBinder(binder == null ? null : binder.asBinder());
                BinderCalls.call(remote, code, data);
            }

            @Override
            public void registerClientToken(int processState, ClientToken token) throws RemoteException {
                send(TRANSACTION_registerClientToken, processState, token);
            }

            @Override
            public void setMainService(LoadMainService mainService) throws RemoteException {
                // This 0 is never written, because send skips processState for this code.
                send(TRANSACTION_setMainService, 0, mainService);
            }

            @Override
            public void registerRemoteCallbacks(int processState, RemoteProcessCallback callback) throws RemoteException {
                send(TRANSACTION_registerRemoteCallbacks, processState, callback);
            }

            @Override
            public void unregisterRemoteCallbacks(int processState, RemoteProcessCallback callback) throws RemoteException {
                send(TRANSACTION_unregisterRemoteCallbacks, processState, callback);
            }
        }
    }
}

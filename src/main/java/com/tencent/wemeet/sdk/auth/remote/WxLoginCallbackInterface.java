/*
 * Carries the sign-in outcome back to the page that asked for it. The page passes a Stub subclass
 * as a binder, and the sign-in service reaches it through a Proxy. Each proxy call writes the
 * descriptor token and its arguments and then blocks until the page's onTransact returns. The Stub
 * checks the token, reads the arguments in the same order and calls the page's method.
 */
package com.tencent.wemeet.sdk.auth.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback (in the form the AIDL tool generates) through which the WeChat sign-in service
 * (WxLoginService, main process) reports to a page in another process: started, cancelled, failed
 * (code and message), succeeded (the auth code), unauthorised.
 */
public interface WxLoginCallbackInterface extends IInterface {

    void onAuth() throws RemoteException;

    void onAuthCancel() throws RemoteException;

    /**
     * errMsg may be null. writeString and readString carry a null across as null.
     */
    void onAuthError(int errCode, String errMsg) throws RemoteException;

    void onAuthSuccess(String authCode) throws RemoteException;

    void onUnauthorized() throws RemoteException;

    abstract class Stub extends Binder implements WxLoginCallbackInterface {
        /**
         * Written first by every proxy call and checked by the stub, so both processes must use
         * the same string.
         */
        private static final String DESCRIPTOR = "com.tencent.wemeet.sdk.auth.remote.WxLoginCallbackInterface";
        /**
         * The codes are consecutive, and onUnauthorized is last. The range check and the default
         * branch in onTransact depend on that order.
         */
        static final int TRANSACTION_onAuth = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onAuthCancel = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onAuthError = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onAuthSuccess = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onUnauthorized = FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the Stub itself when it is in this process. Any
         * other binder is wrapped in a Proxy.
         */
        public static WxLoginCallbackInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof WxLoginCallbackInterface) return (WxLoginCallbackInterface) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before the token check, because it carries no
            // token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes this interface does not define go to Binder's default handling.
            if (code < TRANSACTION_onAuth || code > TRANSACTION_onUnauthorized) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller wrote a different token.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onAuth:
                    onAuth();
                    break;
                case TRANSACTION_onAuthCancel:
                    onAuthCancel();
                    break;
                // The code is read before the message, matching the order in which the proxy
                // writes them.
                case TRANSACTION_onAuthError: {
                    int errCode = data.readInt();
                    onAuthError(errCode, data.readString());
                    break;
                }
                case TRANSACTION_onAuthSuccess:
                    onAuthSuccess(data.readString());
                    break;
                // After the range check and the four explicit cases, only the onUnauthorized code
                // is left for this branch.
                default:
                    onUnauthorized();
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements WxLoginCallbackInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Flag 0 makes the caller wait for the page's handler. readException rethrows a remote
             * failure as an exception here. Both parcels are recycled in every case.
             */
            private void call(int code, Parcel data) throws RemoteException {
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
             * The interface token must come first in the parcel, ahead of any argument.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onAuth() throws RemoteException {
                // This call sends no arguments, only the token.
                call(TRANSACTION_onAuth, start());
            }

            @Override
            public void onAuthCancel() throws RemoteException {
                call(TRANSACTION_onAuthCancel, start());
            }

            @Override
            public void onAuthError(int errCode, String errMsg) throws RemoteException {
                Parcel data = start();
                data.writeInt(errCode);
                data.writeString(errMsg);
                call(TRANSACTION_onAuthError, data);
            }

            @Override
            public void onAuthSuccess(String authCode) throws RemoteException {
                Parcel data = start();
                // A null code arrives on the page as null. WxLoginService sends null when the
                // answer is not an OAuth2Param.
                data.writeString(authCode);
                call(TRANSACTION_onAuthSuccess, data);
            }

            @Override
            public void onUnauthorized() throws RemoteException {
                call(TRANSACTION_onUnauthorized, start());
            }
        }
    }
}

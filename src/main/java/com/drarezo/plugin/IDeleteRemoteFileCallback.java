/*
 * Error-or-success callback for a remote deletion; Stub is a Binder returning itself from asBinder
 * and decoding no transactions, so it works only through direct calls.
 */
package com.drarezo.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Answer of IIm.deleteRemoteMsg (AIDL form, used in one process here). */
public interface IDeleteRemoteFileCallback extends IInterface {
    void onError(String errorCode, String errorMsg) throws RemoteException;

    void onSuccess() throws RemoteException;

    abstract class Stub extends Binder implements IDeleteRemoteFileCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

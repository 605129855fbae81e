package com.tencent.wemeet.sdk.appcommon.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The proxy side of the hand-written binder interfaces: one transaction with its reply. */
final class BinderCalls {
    private BinderCalls() {}

    static Parcel begin(String descriptor) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends [data] (recycled here) and returns the reply, positioned after the exception header; the caller recycles it. */
    static Parcel transact(IBinder remote, int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    static void call(IBinder remote, int code, Parcel data) throws RemoteException {
        transact(remote, code, data).recycle();
    }
}

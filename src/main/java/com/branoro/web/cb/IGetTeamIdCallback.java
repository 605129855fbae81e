package com.branoro.web.cb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Answer of IIm.getListGroupId: the ids of the groups the user is in (AIDL form; the web container
 * and the IM side share one process here, so the Stub is used as is).
 */
public interface IGetTeamIdCallback extends IInterface {
    void call(List<String> listId) throws RemoteException;

    abstract class Stub extends Binder implements IGetTeamIdCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

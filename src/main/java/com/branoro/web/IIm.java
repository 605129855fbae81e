package com.branoro.web;

import android.os.RemoteException;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.plugin.IDeleteRemoteFileCallback;
import com.branoro.web.cb.IGetTeamIdCallback;

/** The IM side as the web container sees it through WebAidlManger. */
public interface IIm {
    void getListGroupId(IGetTeamIdCallback callback) throws RemoteException;

    void deleteRemoteMsg(IMMessage[] msgs, IDeleteRemoteFileCallback callback) throws RemoteException;

    Object getImAppAccess() throws RemoteException;

    String getOnLineEditUrl() throws RemoteException;
}

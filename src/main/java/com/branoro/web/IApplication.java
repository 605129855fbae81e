package com.branoro.web;

import android.os.RemoteException;

import com.drarezo.muc.api.model.LoginInfo;

/** The app and its signed-in user, as the web container sees them through WebAidlManger. */
public interface IApplication {
    String getUserPassword() throws RemoteException;

    String getAppkey() throws RemoteException;

    String getAppVersion() throws RemoteException;

    String getAppName() throws RemoteException;

    boolean isMapLogin() throws RemoteException;

    LoginInfo getCurrentUser5() throws RemoteException;
}

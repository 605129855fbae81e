package com.branoro.web;

import android.os.RemoteException;

import com.branoro.map.sdk.model.ModuleInfo;

/** The installed modules, as the web container sees them through WebAidlManger. */
public interface IModule {
    ModuleInfo queryForIdentifier(String identifier) throws RemoteException;

    /** The local file of an installed module's page (file under the module folder). */
    String getSDFile2(String identifier, String h5File) throws RemoteException;
}

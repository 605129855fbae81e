package com.branoro.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

/** Module-side services of the plugins, as the web container sees them through WebAidlManger. */
public interface IPlugin {
    /** The identifier of the module open in the container. */
    String getOpenIdentifier() throws RemoteException;

    void setExtraByIdentifier(String identifier, String extra) throws RemoteException;

    /** The image picker for ImagePluginImpl, set up from the plugin's arguments. */
    Intent getMatisseIntent(Bundle arguments) throws RemoteException;
}

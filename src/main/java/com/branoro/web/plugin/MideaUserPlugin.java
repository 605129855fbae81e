package com.branoro.web.plugin;

import com.drarezo.UserPluginHelper;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The user plugin of the H5 container: "getUser" (also "getUserInfo") answers the signed-in user's
 * profile; args[0] selects the fields (see UserPluginHelper).
 */
public class MideaUserPlugin extends PermissionPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "getUser":
            case "getUserInfo":
                UserPluginHelper.getUserInfo(cordova.getActivity(), args, callbackContext, null);
                return true;
            default:
                return false;
        }
    }
}

/*
 * Keeps the identifier of the module the container has open, stores extras for a module through
 * PluginBean, and builds an image-picking intent from a plugin's arguments.
 */
package com.branoro.web.impl;

import android.content.Intent;
import android.os.Bundle;

import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.web.IPlugin;
import com.drarezo.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/** The plugins' module-side services: the module open in the container and its extras. */
public class IPluginImpl implements IPlugin {
    /**
     * Static and volatile, so a value set by initModule on one thread is seen by getOpenIdentifier
     * on any other; null until the first initModule call.
     */
    private static volatile String openIdentifier;

    /** Called by the container when it opens a module. */
    public static void initModule(String identifier) {
        openIdentifier = identifier;
    }

    @Override
    public String getOpenIdentifier() {
        return openIdentifier;
    }

    @Override
    public void setExtraByIdentifier(String identifier, String extra) {
        try {
            // Extras that parse as a JSON object are stored as one; anything else, such as a JSON
            // array or plain text, throws JSONException and is stored as the raw string.
            PluginBean.getInstance(BaseApplication.getInstance()).setExtras(identifier, new JSONObject(extra));
        } catch (JSONException e) {
            PluginBean.getInstance(BaseApplication.getInstance()).setExtrasStr(identifier, extra);
        }
    }

    @Override
    public Intent getMatisseIntent(Bundle arguments) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection is allowed when no arguments are given or max_selected_count exceeds
        // 1; a missing key counts as 1, giving single selection.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                arguments == null || arguments.getInt("max_selected_count", 1) > 1);
        return intent;
    }
}

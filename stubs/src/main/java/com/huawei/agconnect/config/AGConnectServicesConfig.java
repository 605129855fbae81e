package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Stand-in for Huawei AppGallery Connect config: reads a path such as "client/app_id" from the
 * app's assets/agconnect-services.json, as the SDK does; null when the file or key is absent.
 */
public class AGConnectServicesConfig {
    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    public String getString(String path) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            Object node = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (String key : path.split("/")) {
                node = ((JSONObject) node).opt(key);
            }
            return node == null ? null : node.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

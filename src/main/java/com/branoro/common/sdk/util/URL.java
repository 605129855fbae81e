package com.branoro.common.sdk.util;

import com.drarezo.base.BaseApplication;

import java.io.File;

/**
 * The app's version and where it keeps its files: the private files folder (PACKAGE_PATH, with
 * installed H5 modules under modules/<identifier>/) and the cache folder.
 */
public final class URL {

    public static final String APP_VERSION = "2.1.2";
    public static final int APP_BUILD = 20102;

    public static final String PACKAGE_PATH = BaseApplication.getInstance().getFilesDir().getPath() + File.separator;
    public static final String CACHE_PATH = BaseApplication.getInstance().getCacheDir().getPath();
    public static final String CHAT_SEND_TEMP_FILE = CACHE_PATH + File.separator + "chat_send_temp";

    private URL() {
    }

    /** The folder an installed H5 module is unpacked into, ending with a separator. */
    public static String getModulePath(String identifier) {
        return PACKAGE_PATH + "modules" + File.separator + identifier + File.separator;
    }

    /** The start page of an installed H5 module. */
    public static String getSDFile(String identifier) {
        return "file://" + getModulePath(identifier) + "index.html";
    }
}

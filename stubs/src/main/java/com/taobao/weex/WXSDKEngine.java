// Stand-in for the Weex engine (the Weex SDK and its JS engine are not served). It keeps the
// registered modules by name; WXSDKInstance.callModuleMethod invokes them as the JS bridge would.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new LinkedHashMap<>();
    private static int reloads;

    private WXSDKEngine() {
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        MODULES.put(name, moduleClass);
        return true;
    }

    public static Class<? extends WXModule> getModule(String name) {
        return MODULES.get(name);
    }

    public static void reload() {
        reloads++;
    }

    public static int getReloadCount() {
        return reloads;
    }
}

package com.tencent.ttpic.openapi.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class AICtrl {
    public final Map<String, Boolean> modules = new HashMap<String, Boolean>();

    public void switchModule(String module, boolean on) {
        modules.put(module, on);
    }
}

package com.tencent.aekit.plugin.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class AIParam {
    public int width;
    public int height;
    public int rotation;
    public final Map<String, Float> moduleParams = new HashMap<String, Float>();

    public void update(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public void setModuleParam(String module, String key, float value) {
        moduleParams.put(module + "." + key, value);
    }
}

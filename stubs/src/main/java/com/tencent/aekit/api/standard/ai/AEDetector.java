package com.tencent.aekit.api.standard.ai;

import com.tencent.aekit.plugin.core.AIAttr;
import com.tencent.ttpic.openapi.plugin.AICtrl;
import com.tencent.aekit.plugin.core.AIParam;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class AEDetector {
    /** The load last set: how many face effects use the detection. */
    public static int load;
    public boolean inited;
    public boolean cleared;

    public static void setLoad(int faceEffects) {
        load = faceEffects;
    }

    public void init() {
        inited = true;
    }

    /** Detects faces in the texture into aiAttr; here it finds none and returns the texture. */
    public int detectFrame(int texId, Object bitmap, AIAttr aiAttr, AIParam aiParam, AICtrl aiCtrl) {
        return texId;
    }

    public void clear() {
        cleared = true;
    }
}

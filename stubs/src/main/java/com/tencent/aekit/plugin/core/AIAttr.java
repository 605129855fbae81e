package com.tencent.aekit.plugin.core;

import com.tencent.ttpic.openapi.PTFaceAttr;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class AIAttr {
    private final PTFaceAttr faceAttr = new PTFaceAttr();

    public Object getFaceAttr() {
        return faceAttr;
    }
}

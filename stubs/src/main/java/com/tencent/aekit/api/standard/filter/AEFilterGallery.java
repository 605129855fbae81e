package com.tencent.aekit.api.standard.filter;

import com.tencent.aekit.openrender.AEFilterBase;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class AEFilterGallery extends AEFilterBase {
    public String lutPath;
    public float adjustParam;

    public AEFilterGallery(String lutPath) {
        this.lutPath = lutPath;
    }

    public void updateLut(String lutPath) {
        this.lutPath = lutPath;
    }

    public void setAdjustParam(float adjustParam) {
        this.adjustParam = adjustParam;
    }
}

package com.tencent.aekit.api.standard.filter;

import com.tencent.aekit.openrender.AEFilterBase;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class AESmooth extends AEFilterBase {
    public final String lutPath;
    public int beautyLevel;
    public int whitenLevel;
    public int ruddyLevel;

    public AESmooth(String lutPath) {
        this.lutPath = lutPath;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setWhitenLevel(int level) {
        whitenLevel = level;
    }

    public void setRuddyLevel(int level) {
        ruddyLevel = level;
    }
}

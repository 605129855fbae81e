package com.tencent.aekit.api.standard.filter;

import com.tencent.aekit.openrender.AEFilterBase;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.config.BeautyRealConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class AEFaceBeauty extends AEFilterBase {
    public final Map<BeautyRealConfig.TYPE, Integer> levels = new EnumMap<BeautyRealConfig.TYPE, Integer>(BeautyRealConfig.TYPE.class);

    public void setFaceBeautyLevel(BeautyRealConfig.TYPE type, int level) {
        levels.put(type, level);
    }

    public void setVideoSize(int width, int height, double faceDetectScale) {
    }

    public void setFaceStatus(PTFaceAttr faceAttr, float scale, float phoneRoll) {
    }
}

package com.tencent.aekit.api.supplement.filter;

import android.graphics.PointF;

import com.tencent.aekit.openrender.AEFilterBase;
import com.tencent.ttpic.openapi.config.BeautyRealConfig;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class AEFaceTransformForWesee extends AEFilterBase {
    public final Map<BeautyRealConfig.TYPE, Integer> levels = new EnumMap<BeautyRealConfig.TYPE, Integer>(BeautyRealConfig.TYPE.class);

    public void setFaceTransformLevel(BeautyRealConfig.TYPE type, int level) {
        levels.put(type, level);
    }

    public void setFaceStatus(List<List<PointF>> facePoints, List<float[]> faceAngles, double faceDetectScale, float phoneRoll) {
    }
}

/*
 * Turns requested effect and LUT levels into a chain of GPU filters and renders frames through
 * that chain. Callers store levels with addEffect and addLut, which only record numbers.
 * updateFilter then creates, tunes, adds or removes filters in the shared YTFilterChain, and
 * doRender runs face detection and passes the result to the face filters before processing the
 * chain. Face filters and the detector are created lazily, and blank-frame counters let
 * checkFilterAndRelease free them after enough updateFilter calls without a positive level.
 * release clears every filter and destroys the chain.
 */
package com.tencent.youtu;

import com.tencent.aekit.api.standard.ai.AEDetector;
import com.tencent.aekit.api.standard.filter.AEFaceBeauty;
import com.tencent.aekit.api.standard.filter.AEFilterGallery;
import com.tencent.aekit.api.standard.filter.AESmooth;
import com.tencent.aekit.api.supplement.filter.AEFaceTransformForWesee;
import com.tencent.aekit.openrender.YTFilterChain;
import com.tencent.aekit.plugin.core.AIAttr;
import com.tencent.aekit.plugin.core.AIParam;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.config.BeautyRealConfig;
import com.tencent.ttpic.openapi.plugin.AICtrl;

import java.util.HashMap;

public class YTParvatiEffectManager {

    public static final String TAG = "YTParvatiEffectManager";

    public YTFilterChain mChain;
    /**
     * Static and mutable, so it is shared by all instances. A filter is freed once its counter
     * exceeds this value, which with 20 means on the 21st consecutive updateFilter call that
     * leaves it unused.
     */
    public static int RELEASE_FRAME_LIMIT = 20;

    public int smoothLevel = 0;
    public int whitenLevel = 0;
    public int redLevel = 0;

    public int lutLevel = 0;
    /**
     * Last level applied. updateFilter compares against it so that a drop to zero still triggers
     * one more pass.
     */
    public int pre_lutLevel = 0;

    public String extLutPath = "";
    /**
     * Path currently loaded into mLut. A new LUT is built only when extLutPath differs from this.
     */
    public String lastLutPath = "";

    /**
     * Running sum of the levels for types 3 to 7, kept in step by the deltas in addEffect.
     * transLevel is the same sum for types 8 to 21.
     */
    public int beautyLevel = 0;
    public int pre_beautyLevel = 0;
    public int beautyBlankFrameCount = 0;
    public int transLevel = 0;
    public int pre_transLevel = 0;
    public int transBlankFrameCount = 0;

    public AESmooth mSmooth;
    public AEFaceBeauty mFaceBeauty;
    public AEFaceTransformForWesee mFaceTrans;
    public AEDetector mAEDetector;
    public AEFilterGallery mLut;

    public AIAttr mAIAttr = new AIAttr();
    public AIParam aiParam = new AIParam();
    public AICtrl aiCtrl = new AICtrl();

    public int rotateDegree = 0;

    /**
     * Recomputed by each updateFilter call and passed to AEDetector.setLoad. With 2 active beauty
     * sub-effects and 3 active transform sub-effects it becomes 2*2+3 = 7.
     */
    public int faceEffEnabled = 0;


    public YTParvatiEffectManager() {

        // Indexes 0 to 2 map to the smooth filter, 3 to 7 to the beauty map and 8 to 21 to the
        // transform map. The loops in updateFilter depend on these exact ranges.
        typeMap = new HashMap<>();
        typeMap.put(0, BeautyRealConfig.TYPE.SMOOTH);
        typeMap.put(1, BeautyRealConfig.TYPE.WHITEN);
        typeMap.put(2, BeautyRealConfig.TYPE.RED);
        typeMap.put(3, BeautyRealConfig.TYPE.EYE_LIGHTEN);
        typeMap.put(4, BeautyRealConfig.TYPE.TOOTH_WHITEN);
        typeMap.put(5, BeautyRealConfig.TYPE.REMOVE_POUNCH);
        typeMap.put(6, BeautyRealConfig.TYPE.REMOVE_WRINKLES);
        typeMap.put(7, BeautyRealConfig.TYPE.REMOVE_WRINKLES2);
        typeMap.put(8, BeautyRealConfig.TYPE.FOREHEAD);
        typeMap.put(9, BeautyRealConfig.TYPE.EYE);
        typeMap.put(10, BeautyRealConfig.TYPE.EYE_DISTANCE);
        typeMap.put(11, BeautyRealConfig.TYPE.EYE_ANGLE);
        typeMap.put(12, BeautyRealConfig.TYPE.MOUTH_SHAPE);
        typeMap.put(13, BeautyRealConfig.TYPE.CHIN);
        typeMap.put(14, BeautyRealConfig.TYPE.FACE_THIN);
        typeMap.put(15, BeautyRealConfig.TYPE.FACE_V);
        typeMap.put(16, BeautyRealConfig.TYPE.NOSE_WING);
        typeMap.put(17, BeautyRealConfig.TYPE.NOSE_POSITION);
        typeMap.put(18, BeautyRealConfig.TYPE.LIPS_THICKNESS);
        typeMap.put(19, BeautyRealConfig.TYPE.BASIC3);
        typeMap.put(20, BeautyRealConfig.TYPE.FACE_SHORTEN);
        typeMap.put(21, BeautyRealConfig.TYPE.NOSE);

        beautyEffectMap = new HashMap<>();
        beautyEffectMap.put(BeautyRealConfig.TYPE.EYE_LIGHTEN, 0);
        beautyEffectMap.put(BeautyRealConfig.TYPE.TOOTH_WHITEN, 0);
        beautyEffectMap.put(BeautyRealConfig.TYPE.REMOVE_POUNCH, 0);
        beautyEffectMap.put(BeautyRealConfig.TYPE.REMOVE_WRINKLES, 0);
        beautyEffectMap.put(BeautyRealConfig.TYPE.REMOVE_WRINKLES2, 0);

        transEffectMap = new HashMap<>();
        transEffectMap.put(BeautyRealConfig.TYPE.FOREHEAD, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.EYE, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.EYE_DISTANCE, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.EYE_ANGLE, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.MOUTH_SHAPE, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.CHIN, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.FACE_THIN, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.FACE_V, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.NOSE_WING, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.NOSE_POSITION, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.LIPS_THICKNESS, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.BASIC3, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.FACE_SHORTEN, 0);
        transEffectMap.put(BeautyRealConfig.TYPE.NOSE, 0);

        // Created once per instance. release destroys it and nothing here rebuilds it.
        mChain = new YTFilterChain();
        mChain.init();
    }

    /**
     * True when at least one filter or the detector is allocated. The chain itself is not checked.
     */
    public boolean checkStatus() {
        return !(mSmooth == null && mFaceBeauty == null && mFaceTrans == null && mAEDetector == null && mLut == null);
    }

    /**
     * A null or empty path becomes "" and forces level 0, and a negative level is clamped to 0.
     * Nothing is loaded until updateFilter runs.
     */
    public void addLut(String path, int level) {
        if (path == null || path.length() == 0) {
            path = "";
        }
        extLutPath = path;
        lutLevel = path.length() == 0 ? 0 : Math.max(level, 0);
    }

    public void addEffect(int type, int level) {
        // Unknown types and negative levels are ignored without any signal to the caller.
        if (type < 0 || type > 21 || level < 0) {
            return;
        }
        switch (type) {
            case 0:
                smoothLevel = level;
                return;
            case 1:
                whitenLevel = level;
                return;
            case 2:
                redLevel = level;
                return;
            default:
                // Applies a delta so that repeated calls keep the sum exact. Raising EYE from 30
                // to 50 adds 20 to transLevel.
                if (type <= 7) {
                    int pre = beautyEffectMap.get(typeMap.get(type));
                    beautyEffectMap.put(typeMap.get(type), level);
                    beautyLevel += level - pre;
                } else {
                    int pre = transEffectMap.get(typeMap.get(type));
                    transEffectMap.put(typeMap.get(type), level);
                    transLevel += level - pre;
                }
        }
    }

    public void updateFilter() {
        faceEffEnabled = 0;
        beautyBlankFrameCount++;
        transBlankFrameCount++;

        // Skipped entirely when no LUT exists and the level is 0. An existing LUT whose path was
        // emptied or whose level dropped to 0 is cleared, and the null is then passed to the
        // chain.
        if (mLut != null || (lutLevel > 0)) {
            if (mLut != null) {
                mLut.setAdjustParam(lutLevel / 100f);
                if (extLutPath.length() == 0 || lutLevel == 0) {
                    mLut.clear();
                    mLut = null;
                    lastLutPath = "";
                } else if (!extLutPath.equals(lastLutPath)) {
                    mLut.updateLut(extLutPath);
                }
            } else if (!extLutPath.equals(lastLutPath)) {
                mLut = new AEFilterGallery(extLutPath);
                mLut.apply();
                mLut.setAdjustParam(lutLevel / 100f);
                lastLutPath = extLutPath;
            }
            // Runs on every pass through this block with the current mLut, which may be null just
            // after clearing.
            mChain.addLut(mLut);
        }


        // Smoothing is created on the first call and always stays in the chain.
        // checkFilterAndRelease never frees it.
        if (mSmooth == null) {
            YTParvati.logCB.onPrintInfo(TAG, "updateFilter: smooth inited");
            mSmooth = new AESmooth(YTParvati.LUT_PATH + "baixi_lf.png");
            mSmooth.apply();

            mChain.add(mSmooth);
        }
        mSmooth.setBeautyLevel(smoothLevel);
        mSmooth.setWhitenLevel(whitenLevel);
        mSmooth.setRuddyLevel(redLevel);

        // Also entered on the call after the level falls to 0, because pre_beautyLevel is still
        // positive. That pass removes the filter and pushes zero sub-levels; it then sets
        // pre_beautyLevel to 0, so later calls skip the block until the level rises again.
        if (beautyLevel > 0 || pre_beautyLevel > 0 || (mFaceBeauty != null && (beautyLevel != pre_beautyLevel))) {
            pre_beautyLevel = beautyLevel;

            if (mFaceBeauty == null) {
                YTParvati.logCB.onPrintInfo(TAG, "updateFilter: facebeauty inited");
                mFaceBeauty = new AEFaceBeauty();
                mFaceBeauty.apply();

            }
            if (beautyLevel > 0) {
                beautyBlankFrameCount = 0;
                mChain.add(mFaceBeauty);
            } else if (beautyLevel == 0) {
                mChain.remove(mFaceBeauty);
            }

            // Every index from 3 to 7 must have a key in beautyEffectMap, or unboxing the missing
            // value throws.
            for (int i = 3; i < 8; i++) {
                BeautyRealConfig.TYPE type = typeMap.get(i);
                int level = beautyEffectMap.get(type);

                mFaceBeauty.setFaceBeautyLevel(type, (level));
                faceEffEnabled += (level > 0 ? 1 : 0);
            }
        }

        if (transLevel > 0 || pre_transLevel > 0 || (mFaceTrans != null && (transLevel != pre_transLevel))) {
            // Doubles the beauty count only when it is non-zero, before the transform sub-effects
            // are added.
            faceEffEnabled = faceEffEnabled * (faceEffEnabled != 0 ? 2 : 1);
            pre_transLevel = transLevel;
            if (mFaceTrans == null) {
                YTParvati.logCB.onPrintInfo(TAG, "updateFilter: facetrans inited");
                mFaceTrans = new AEFaceTransformForWesee();
                mFaceTrans.apply();
            }
            if (transLevel > 0) {
                transBlankFrameCount = 0;
                mChain.add(mFaceTrans);
            } else if (transLevel == 0) {
                mChain.remove(mFaceTrans);
            }

            for (int i = 8; i < 22; i++) {
                BeautyRealConfig.TYPE type = typeMap.get(i);
                int level = transEffectMap.get(type);

                mFaceTrans.setFaceTransformLevel(type, level);
                faceEffEnabled += (level > 0 ? 1 : 0);
            }
        }

        // The detector is needed as soon as any face effect has a positive summed level. It is
        // released later by checkFilterAndRelease.
        if (beautyLevel + transLevel > 0) {
            if (mAEDetector == null) {
                YTParvati.logCB.onPrintInfo(TAG, "updateFilter: detector");
                mAEDetector = new AEDetector();
                mAEDetector.init();
            }

            AEDetector.setLoad(faceEffEnabled);
        }

        checkFilterAndRelease();
    }

    public void setRotate(int rotate) {
        rotateDegree = rotate;
    }

    public void doRender(int texForReadId, int texForDrawId, int width, int height) {
        int tex = texForReadId;

        // Face detection scale: 1/6 for large frames, otherwise the shorter side is scaled to 180
        float scale = 180f / width > 180f / height ? 180f / width : 180f / height;

        // Overrides the value above only when both sides exceed 1080. For 1920x1200 both sixths
        // exceed 180, so the scale is 1/6. For 1280x720 the scale stays at 0.25, which maps the
        // 720 side to 180.
        scale = width / 6f > 180 && height / 6f > 180 ? 1 / 6f : scale;
        aiParam.update(width, height, rotateDegree);
        aiParam.setModuleParam("videoFaceDetect", "phoneRoll", rotateDegree * 1.0f);
        aiParam.setModuleParam("videoFaceDetect", "scale", scale);
        aiCtrl.switchModule("videoFaceDetect", true);

        // Without a detector the input texture goes to the chain unchanged.
        if (mAEDetector != null) {
            tex = mAEDetector.detectFrame(texForReadId, null, mAIAttr, aiParam, aiCtrl);
        }
        PTFaceAttr faceAttr = (PTFaceAttr) mAIAttr.getFaceAttr();
        if (mFaceTrans != null) {
            mFaceTrans.setFaceStatus(faceAttr.getAllFacePoints(), faceAttr.getAllFaceAngles(), faceAttr.getFaceDetectScale(), 0f);
        }
        if (mFaceBeauty != null) {
            mFaceBeauty.setVideoSize(width, height, faceAttr.getFaceDetectScale());
            mFaceBeauty.setFaceStatus(faceAttr, scale, rotateDegree * 1.0f);
        }

        // The chain reads from the detector's output texture when one was produced, and otherwise
        // from the input.
        mChain.process(tex, texForDrawId, width, height);
    }


    /**
     * Fields are nulled so a later updateFilter would recreate the filters, but the chain
     * destroyed below is not recreated.
     */
    public void release() {
        if (mSmooth != null) {
            mSmooth.clear();
            mSmooth = null;
        }
        if (mFaceBeauty != null) {
            mFaceBeauty.clear();
            mFaceBeauty = null;
        }
        if (mFaceTrans != null) {
            mFaceTrans.clear();
            mFaceTrans = null;
        }
        if (mAEDetector != null) {
            mAEDetector.clear();
            mAEDetector = null;
        }
        if (mLut != null) {
            mLut.clear();
            mLut = null;
        }

        mChain.destroy();

    }

    /**
     * updateFilter resets a counter to 0 whenever its summed level is positive. So after 21
     * straight calls with beautyLevel 0, beautyBlankFrameCount is 21 and the beauty filter is
     * freed. The detector is freed only when both counters are past the limit.
     */
    private void checkFilterAndRelease() {
        if (beautyBlankFrameCount > RELEASE_FRAME_LIMIT && mFaceBeauty != null) {
            YTParvati.logCB.onPrintInfo(TAG, "checkFilterAndRelease: mFaceBeauty release");
            mChain.remove(mFaceBeauty);
            mFaceBeauty.clear();
            mFaceBeauty = null;
        }
        if (transBlankFrameCount > RELEASE_FRAME_LIMIT && mFaceTrans != null) {
            YTParvati.logCB.onPrintInfo(TAG, "checkFilterAndRelease: mFaceTrans release");
            mChain.remove(mFaceTrans);
            mFaceTrans.clear();
            mFaceTrans = null;
        }
        if (beautyBlankFrameCount > RELEASE_FRAME_LIMIT && transBlankFrameCount > RELEASE_FRAME_LIMIT && mAEDetector != null) {
            YTParvati.logCB.onPrintInfo(TAG, "checkFilterAndRelease: mAEDetector release");
            mAEDetector.clear();
            mAEDetector = null;
        }
    }

    /**
     * Filled in the constructor. The two effect maps hold the current level for each sub-effect
     * type.
     */
    public HashMap<Integer, BeautyRealConfig.TYPE> typeMap;
    public HashMap<BeautyRealConfig.TYPE, Integer> beautyEffectMap;
    public HashMap<BeautyRealConfig.TYPE, Integer> transEffectMap;
}

package com.tencent.ttpic.openapi.config;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class BeautyRealConfig {
    public enum TYPE {
        SMOOTH, WHITEN, RED, EYE_LIGHTEN, TOOTH_WHITEN, REMOVE_POUNCH, REMOVE_WRINKLES,
        REMOVE_WRINKLES2, FOREHEAD, EYE, EYE_DISTANCE, EYE_ANGLE, MOUTH_SHAPE, CHIN, FACE_THIN,
        FACE_V, NOSE_WING, NOSE_POSITION, LIPS_THICKNESS, BASIC3, FACE_SHORTEN, NOSE
    }
}

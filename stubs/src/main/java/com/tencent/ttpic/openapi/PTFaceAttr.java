package com.tencent.ttpic.openapi;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AEKit beauty engine (native, GPU): it renders nothing and keeps what it is
 * handed, so the effect manager can run and be checked.
 */
public class PTFaceAttr {
    private final List<List<PointF>> facePoints = new ArrayList<List<PointF>>();
    private final List<float[]> faceAngles = new ArrayList<float[]>();
    private double faceDetectScale = 1.0;

    public List<List<PointF>> getAllFacePoints() {
        return facePoints;
    }

    public List<float[]> getAllFaceAngles() {
        return faceAngles;
    }

    public double getFaceDetectScale() {
        return faceDetectScale;
    }
}

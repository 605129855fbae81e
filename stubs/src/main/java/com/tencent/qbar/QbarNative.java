package com.tencent.qbar;

/**
 * Stand-in for the data classes of the QBar native decoder (libQBar): model paths, zoom advice
 * and where a detected code lies.
 */
public class QbarNative {

    /** Where the AI detection and super-resolution models lie. */
    public static class QbarAiModelParam {
        public String detectModelDir;
        public String superResolutionModelDir;
    }

    /** Zoom advice for small codes: zoom the camera by zoomFactor when isZoom. */
    public static class QBarZoomInfo {
        public boolean isZoom;
        public float zoomFactor;
    }

    /** A detected code: its reader, the probability and its four corners (image pixels). */
    public static class QBarCodeDetectInfo {
        public int readerId;
        public float prob;
        public int[] x = new int[4];
        public int[] y = new int[4];
    }
}

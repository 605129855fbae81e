// Stand-in for the xcast renderer's root view (com.tencent.xcast): only its scale types are used.
package com.tencent.xcast;

public class XCRootView {
    /** How a video picture fills its view: cropped to fill, or fitted inside. */
    public enum ScaleType {
        XC_SCALE_TYPE_CENTER_CROP,
        XC_SCALE_TYPE_CENTER_INSIDE
    }
}

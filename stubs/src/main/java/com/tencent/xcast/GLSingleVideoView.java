// Stand-in for the xcast renderer's video view (com.tencent.xcast): the real view draws one member's
// video with OpenGL from the native engine. Here it is an empty view that keeps what the app sets
// on it (the video it shows, scale, bounds, event listener), so the video layouts work without the
// engine.
package com.tencent.xcast;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GLSingleVideoView extends FrameLayout {

    /** Set by the app to ask for the renderer's newer view implementation. */
    public static boolean forceUseNewView = false;

    private static boolean paused = false;

    private String viewId = "";
    private XCRootView.ScaleType scaleType = XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_CROP;
    private final Rect videoBounds = new Rect();
    private IRenderControl.VideoViewEvent videoViewEvent;
    private boolean mirrored;

    public GLSingleVideoView(Context context) {
        super(context);
    }

    public GLSingleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rendering stops for every video view while the app is in the background. */
    public static void onPause() {
        paused = true;
    }

    public static void onResume() {
        paused = false;
    }

    /** The id of the video stream this view shows; empty when it shows none. */
    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId == null ? "" : viewId;
    }

    public void setVideoViewScale(XCRootView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setVideoViewBounds(int left, int top, int right, int bottom) {
        videoBounds.set(left, top, right, bottom);
    }

    /** Whether the picture is drawn mirrored left to right (the local camera's preview). */
    public void setVideoViewMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean isVideoViewMirrored() {
        return mirrored;
    }

    public void setVideoViewEvent(IRenderControl.VideoViewEvent event) {
        this.videoViewEvent = event;
    }
}

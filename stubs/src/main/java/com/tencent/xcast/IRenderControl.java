// Stand-in for the xcast renderer's control interface (com.tencent.xcast, the native video renderer
// of the meeting engine).
package com.tencent.xcast;

public interface IRenderControl {
    /** Told by a video view when the size of the picture it renders changes. */
    interface VideoViewEvent {
        void onImageSizeChange(int width, int height);
    }
}

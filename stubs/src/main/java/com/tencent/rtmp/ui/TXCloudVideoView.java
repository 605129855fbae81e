package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for LiteAV's TXCloudVideoView (the native video renderer's view): a plain FrameLayout
 * that remembers which user's video it shows.
 */
public class TXCloudVideoView extends FrameLayout {
    private String userId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** The renderer is released (the live player leaves its room); nothing is held here. */
    public void onDestroy() {
    }
}

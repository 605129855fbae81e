package com.google.android.exoplayer2.ui;

/** Stand-in for ExoPlayer's PlayerControlView: its visibility listener. */
public final class PlayerControlView {
    private PlayerControlView() {
    }

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}

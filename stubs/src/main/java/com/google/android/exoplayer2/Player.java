package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Player (the video renderer is a device here; ExoPlayer is not served):
 * the playback states and the listener the video viewer uses.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}

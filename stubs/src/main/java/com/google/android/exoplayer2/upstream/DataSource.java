package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's DataSource (nothing is read here). */
public interface DataSource {
    interface Factory {
    }
}

package com.google.android.exoplayer2.source;

import android.net.Uri;

/** Stand-in for ExoPlayer's MediaSource: the media's address. */
public interface MediaSource {
    Uri getUri();
}

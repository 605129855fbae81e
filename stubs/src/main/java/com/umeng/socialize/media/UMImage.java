package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng social SDK (not served): an image to share, as bytes or a path/URL. */
public class UMImage {
    public final byte[] data;
    public final String url;

    public UMImage(Context context, byte[] data) {
        this.data = data;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.data = null;
        this.url = url;
    }
}

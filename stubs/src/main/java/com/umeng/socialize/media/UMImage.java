package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Stand-in for the Umeng social SDK (not served): an image to share, as bytes or a path/URL. */
public class UMImage extends BaseMediaObject {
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

    public UMImage(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        this.data = out.toByteArray();
        this.url = null;
    }
}

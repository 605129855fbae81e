// Stand-in for the WeWork open SDK's image message (see com.tencent.wework.api.IWWAPI).
package com.tencent.wework.api.model;

import android.graphics.Bitmap;

public class WWMediaImage extends WWMediaMessage {
    public Bitmap bitmap;

    public WWMediaImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

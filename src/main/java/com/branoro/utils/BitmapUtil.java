package com.branoro.utils;

import android.content.Context;

import com.branoro.model.ImageSizeInfo;

/** Picture sizes for the chat. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * The size a picture of width x height is shown at: its longer side between minSide and
     * maxSide, its aspect ratio kept (an unknown size shows as a maxSide square).
     */
    public static ImageSizeInfo calculateImageSize(Context context, int width, int height, int minSide, int maxSide) {
        if (width <= 0 || height <= 0) {
            return new ImageSizeInfo(maxSide, maxSide);
        }
        float longer = Math.max(width, height);
        float target = Math.max(minSide, Math.min(maxSide, longer));
        float scale = target / longer;
        int w = Math.max(minSide, Math.round(width * scale));
        int h = Math.max(minSide, Math.round(height * scale));
        return new ImageSizeInfo(Math.min(w, maxSide), Math.min(h, maxSide));
    }

    /** The size a picture is shown at within the chat's bounds (40 to 136 dp). */
    public static ImageSizeInfo calculateImageSize(Context context, int width, int height) {
        // the chat's picture bounds
        return calculateImageSize(context, width, height, com.drarezo.util.SizeUtils.dp2px(context, 40), com.drarezo.util.SizeUtils.dp2px(context, 136));
    }
}

package com.andrognito.patternlockview.utils;

import android.content.Context;

import androidx.annotation.DimenRes;

/** Stand-in for the patternlockview library's ResourceUtils (see PatternLockView). */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static float getDimensionInPx(Context context, @DimenRes int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}

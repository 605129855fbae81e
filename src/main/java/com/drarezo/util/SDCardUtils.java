package com.drarezo.util;

import android.content.Context;
import android.os.Environment;

public class SDCardUtils {

    public static boolean isSDCardEnable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }
}

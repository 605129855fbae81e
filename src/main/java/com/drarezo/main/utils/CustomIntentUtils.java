package com.drarezo.main.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents of the update flow.
 */
public class CustomIntentUtils {

    /** Opens the package installer on the apk, shared through the FileProvider of authority. */
    public static Intent getInstallAppIntent(Context context, File file, String authority) {
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}

package com.branoro.utils;

import android.text.TextUtils;

import com.drarezo.base.BaseActivity;
import com.drarezo.web.SystemWebViewActivity;

/** The net disk's pages that a chat's shared-file cards open. */
public final class NetDiskUtil {
    private NetDiskUtil() {
    }

    /** Opens the list of files behind a share link. */
    public static void toNetDiskShareList(BaseActivity activity, String shareLink) {
        if (activity == null || TextUtils.isEmpty(shareLink)) {
            return;
        }
        SystemWebViewActivity.Companion.start(activity, shareLink);
    }
}

package com.branoro.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.drarezo.base.BaseActivity;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.util.BuildConfigHelper;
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

    /** The open button of a shared net-disk file: the share's page. */
    public static void clickAdapterRight(BaseActivity activity, IMMessage message, String shareLink, String spaceId) {
        toNetDiskShareList(activity, shareLink);
    }

    /** The edit button of a shared net-disk document: the online editor with the file. */
    public static void clickAdapterLeft(BaseActivity activity, int fileType, String fileName, JSONObject file, String spaceId) {
        if (activity == null) {
            return;
        }
        Uri.Builder url = Uri.parse(BuildConfigHelper.Companion.onOnlineFileEditUrl()).buildUpon()
                .appendQueryParameter("fileName", fileName == null ? "" : fileName)
                .appendQueryParameter("fileType", String.valueOf(fileType))
                .appendQueryParameter("spaceId", spaceId == null ? "" : spaceId);
        if (file != null) {
            url.appendQueryParameter("file", file.toJSONString());
        }
        SystemWebViewActivity.Companion.start(activity, url.build().toString());
    }
}

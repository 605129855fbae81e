/*
 * share starts QQ for QQ or QZONE and WeChat otherwise, passing the collected text, link and image
 * (bytes before URL) as intent extras.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng social SDK's share call (not served; it hands the content to the WeChat
 * or QQ app). Here the content goes to the target app's launch intent as extras; without that app
 * the listener hears an error.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;
    private UMImage image;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        String pkg = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm";
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            if (listener != null) listener.onError(platform, new IllegalStateException(pkg + " is not installed"));
            return;
        }
        intent.putExtra("platform", platform.name());
        if (text != null) intent.putExtra("text", text);
        if (web != null) {
            intent.putExtra("url", web.url).putExtra("title", web.title).putExtra("description", web.description);
        }
        UMImage picture = image != null ? image : web != null ? web.thumb : null;
        if (picture != null) {
            if (picture.data != null) intent.putExtra("imageData", picture.data);
            else intent.putExtra("imageUrl", picture.url);
        }
        activity.startActivity(intent);
        // onResult fires as soon as the app is started, unlike Umeng's SDK, which waits for the
        // target app to report back.
        if (listener != null) listener.onResult(platform);
    }
}

package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.weixin.handler.UmengWXHandler;

/** Stand-in for the Umeng social SDK (not served; it bridges to the WeChat app): called members only. */
public class UMShareAPI {
    private static UMShareAPI instance;
    private final UmengWXHandler wxHandler = new UmengWXHandler();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        com.umeng.socialize.utils.ContextUtil.setContext(context);
        return instance;
    }

    public Object getHandler(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.WEIXIN ? wxHandler : null;
    }
}

package com.umeng.weixin.handler;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.PlatformConfig;
import com.umeng.weixin.umengwx.a_2;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.e_2;

/**
 * Stand-in for the Umeng social SDK's WeChat handler (not served; it bridges to the WeChat app):
 * called members only. Its WeChat API takes no intent here, since no WeChat app answers.
 */
public class UmengWXHandler {
    public static class WXApi {
        public boolean handleIntent(Intent intent, e_2 handler) {
            return false;
        }
    }

    private PlatformConfig.Platform platform;
    private WXApi wxApi;
    private final e_2 wxEventHandler = new e_2() {
        @Override
        public void a(a_2 req) {
        }

        @Override
        public void a(b resp) {
        }
    };

    public void onCreate(Context context, PlatformConfig.Platform platform) {
        this.platform = platform;
        this.wxApi = new WXApi();
    }

    public WXApi getWxApi() {
        return wxApi;
    }

    public e_2 getWxEventHandler() {
        return wxEventHandler;
    }
}

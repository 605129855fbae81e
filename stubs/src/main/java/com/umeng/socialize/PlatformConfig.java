/*
 * getPlatform creates one shared Platform per SHARE_MEDIA value on first request, and setWeixin
 * fills in the WEIXIN entry.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for the Umeng social SDK (not served; it bridges to the WeChat app): called members only. */
public class PlatformConfig {
    public static class Platform {
        public final SHARE_MEDIA media;
        public String appId;
        public String appSecret;

        Platform(SHARE_MEDIA media) {
            this.media = media;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> PLATFORMS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        Platform p = getPlatform(SHARE_MEDIA.WEIXIN);
        p.appId = appId;
        p.appSecret = appSecret;
    }

    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        Platform p = PLATFORMS.get(media);
        if (p == null) {
            p = new Platform(media);
            PLATFORMS.put(media, p);
        }
        return p;
    }
}

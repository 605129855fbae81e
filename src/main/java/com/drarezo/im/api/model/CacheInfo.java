package com.drarezo.im.api.model;

import java.util.Map;

/**
 * The IM server's copy of the user's client settings.
 */
public class CacheInfo {
    /** Push notifications show the message text. */
    public Boolean push_plain;
    /** The do-not-disturb window is on. */
    public boolean mute_start_end_time;
    /** Service-number session flags by lower-cased session id ("a": in aid, "s": out). */
    public Map<String, String> service_id;

    public Boolean getPush_plain() {
        return push_plain;
    }

    public boolean isSetMuteStartEndTime() {
        return mute_start_end_time;
    }
}

package com.tencent.rtmp;

/**
 * Stand-in for LiteAV's live player configuration (the native live streaming SDK): keeps the cache
 * settings it is given.
 */
public class TXLivePlayConfig {
    public boolean autoAdjustCacheTime = true;
    public float minAutoAdjustCacheTime = 1f;
    public float maxAutoAdjustCacheTime = 5f;

    public void setAutoAdjustCacheTime(boolean value) {
        autoAdjustCacheTime = value;
    }

    public void setMinAutoAdjustCacheTime(float value) {
        minAutoAdjustCacheTime = value;
    }

    public void setMaxAutoAdjustCacheTime(float value) {
        maxAutoAdjustCacheTime = value;
    }
}

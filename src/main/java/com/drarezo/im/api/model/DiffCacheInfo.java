package com.drarezo.im.api.model;

/** A setting of the user's IM client settings that changed (its key). */
public class DiffCacheInfo {
    private final String key;

    public DiffCacheInfo(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

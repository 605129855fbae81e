package com.drarezo.im.api.listener;

import com.drarezo.im.api.model.DiffCacheInfo;

/** The user's IM client settings changed (e.g. the mute-alerts switch). */
public interface ImSetCacheListener extends ImListener {
    void onResult(DiffCacheInfo info);
}

package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for LiteAV's live player listener (the native live streaming SDK): player events and
 * network status as the player reports them.
 */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}

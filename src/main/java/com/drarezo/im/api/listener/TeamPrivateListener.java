package com.drarezo.im.api.listener;

/** Someone entered the same digits nearby: the IM server's face-to-face join notice. */
public interface TeamPrivateListener extends ImListener {
    /** account (of appKey) joined the face-to-face group of the digits privateId. */
    void onResult(String privateId, String account, String appKey);
}

package com.drarezo.im.api.listener;

/** A desktop client of the same account came online or went offline. */
public interface OnlineStatusListener extends ImListener {
    void pcChange(boolean isOnline);
}

package com.drarezo.im.api.listener;

/** The server's heartbeat ping was answered; interval is seconds since the previous one. */
public interface HeartBeatListener extends ImListener {
    void beat(int interval);
}

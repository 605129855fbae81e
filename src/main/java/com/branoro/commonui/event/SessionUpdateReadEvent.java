package com.branoro.commonui.event;

/** The session was read elsewhere (e.g. a notification or another screen): mark it read here. */
public class SessionUpdateReadEvent {
    public final String sid;

    public SessionUpdateReadEvent(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}

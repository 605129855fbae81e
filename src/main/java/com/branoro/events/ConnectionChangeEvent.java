package com.branoro.events;

/**
 * The network connection changed; type is the ConnectivityManager network type, -1 when offline.
 */
public class ConnectionChangeEvent {
    public int type;

    public ConnectionChangeEvent(int type) {
        this.type = type;
    }
}

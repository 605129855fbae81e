package com.branoro.map.sdk.model;

/**
 * A data-erase request the administrator left for this device.
 */
public class MonitorInfo {
    private String id;

    public String getId() {
        return id;
    }
}

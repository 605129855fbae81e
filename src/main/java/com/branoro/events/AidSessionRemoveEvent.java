package com.branoro.events;

/**
 * An assistant session of this type was removed.
 */
public class AidSessionRemoveEvent {
    public int aidType;

    public AidSessionRemoveEvent(int aidType) {
        this.aidType = aidType;
    }
}

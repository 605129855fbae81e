package com.branoro.events;

/**
 * Result of the account (MUC) login; posted sticky so screens opened later still see it.
 */
public class McLoginEvent {
    private final boolean success;

    public McLoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}

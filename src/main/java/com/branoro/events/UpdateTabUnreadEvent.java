package com.branoro.events;

/**
 * The unread count of the module with this identifier changed.
 */
public class UpdateTabUnreadEvent {
    public String identifier;

    public UpdateTabUnreadEvent(String identifier) {
        this.identifier = identifier;
    }
}

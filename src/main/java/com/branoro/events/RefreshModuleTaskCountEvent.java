package com.branoro.events;

/**
 * The task count of the module with this identifier should be fetched again.
 */
public class RefreshModuleTaskCountEvent {
    public String identifier;

    public RefreshModuleTaskCountEvent(String identifier) {
        this.identifier = identifier;
    }
}

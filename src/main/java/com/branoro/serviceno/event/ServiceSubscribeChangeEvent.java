package com.branoro.serviceno.event;

/**
 * A service account was subscribed (ADD), unsubscribed (DELETE), or the list changed (REFRESH).
 */
public class ServiceSubscribeChangeEvent {
    public enum Action {
        ADD, DELETE, REFRESH
    }

    private final Action action;
    private final String serviceId;

    public ServiceSubscribeChangeEvent(Action action, String serviceId) {
        this.action = action;
        this.serviceId = serviceId;
    }

    public Action getAction() {
        return action;
    }

    public String getServiceId() {
        return serviceId;
    }
}

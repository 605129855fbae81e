package com.branoro.serviceno.event;

/**
 * Asks {@code com.drarezo.favorites.Favorites} (subscribed on the event bus) to keep a picture of a
 * service account's message: its url, under the service account's name.
 */
public class ServiceFavEvent {
    public final String url;
    public final String serviceName;

    public ServiceFavEvent(String url, String serviceName) {
        this.url = url;
        this.serviceName = serviceName;
    }
}

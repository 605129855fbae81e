package com.branoro.serviceno;

/**
 * What the service-account screens need from the application: the signed-in (or last) user and
 * the app key.
 */
public interface SnContext {
    String getBaseAppKey();

    String getLastUid();
}

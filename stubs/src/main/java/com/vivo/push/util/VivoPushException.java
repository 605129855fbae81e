package com.vivo.push.util;

/** Stand-in for the vivo push SDK (device service, not available on the JVM): called members only. */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}

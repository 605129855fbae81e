package com.vivo.push.model;

import java.util.Map;

/** Stand-in for the vivo push SDK (device service, not available on the JVM): called members only. */
public class UnvarnishedMessage {
    private String message;
    private Map<String, String> params;

    public String getMessage() {
        return message;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

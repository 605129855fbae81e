package com.huawei.hms.push;

/** Stand-in for Huawei HMS push (device service, not available on the JVM): called members only. */
public class RemoteMessage {
    private String data;

    public String getData() {
        return data;
    }
}

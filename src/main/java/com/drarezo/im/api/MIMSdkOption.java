package com.drarezo.im.api;

/**
 * Where and as whom the IM client connects. The host settings of the app fill it before
 * MIMClient.connect; the server scope config later sets the file servers.
 */
public class MIMSdkOption {
    public String username;
    public String appKey;
    public String accessToken;
    public String empId;
    /** IM server host and port */
    public String host;
    public int port;
    /** this device's id, sent as the login "host" */
    public String deviceId;
    public String os = "android";
    public String fileServer;
    public int filePort;
    public String fileServerV5;
    public int filePortV5;
    public boolean isDelSessionSync;
    public boolean debug;

    public String getUsername() {
        return username;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "MIMSdkOption{username=" + username + ", appKey=" + appKey + ", host=" + host + ":" + port + "}";
    }
}

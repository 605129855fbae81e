package com.branoro.map.sdk.rest.result;

import java.io.Serializable;

/**
 * A mail server setting of the company (or one of the user's accounts).
 */
public class MailConfig implements Serializable {
    public String serviceId;
    public String emailAddr;
    public String emailServer;
    public int serverPort;
    public int useSSL;
    public String protocol;

    @Override
    public String toString() {
        return new com.google.gson.Gson().toJson(this);
    }
}

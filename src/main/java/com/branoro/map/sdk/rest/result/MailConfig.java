package com.branoro.map.sdk.rest.result;

import java.io.Serializable;

/**
 * A mail server setting of the company (or one of the user's accounts), under the names the mail
 * SDK reads it by (its MailConfig, from toString's JSON).
 */
public class MailConfig implements Serializable {
    public String serviceId;
    public String emailAddr;
    public String emailType;
    public String url;
    public String storeServer;
    public String storePort;
    public String storeConnectionSecurity;
    public String transportServer;
    public String transportPort;
    public String transportConnectionSecurity;

    @Override
    public String toString() {
        return new com.google.gson.Gson().toJson(this);
    }
}

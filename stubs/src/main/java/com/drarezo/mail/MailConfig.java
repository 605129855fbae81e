package com.drarezo.mail;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the company's mail server settings as the SDK reads them (JSON). Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class MailConfig {
    private String emailType;
    private String url;
    private String storeServer;
    private String storePort;
    private String storeConnectionSecurity;
    private String transportServer;
    private String transportPort;
    private String transportConnectionSecurity;

    public String getEmailType() { return emailType; }
    public String getUrl() { return url; }
    public String getStoreServer() { return storeServer; }
    public String getStorePort() { return storePort; }
    public String getStoreConnectionSecurity() { return storeConnectionSecurity; }
    public String getTransportServer() { return transportServer; }
    public String getTransportPort() { return transportPort; }
    public String getTransportConnectionSecurity() { return transportConnectionSecurity; }
}

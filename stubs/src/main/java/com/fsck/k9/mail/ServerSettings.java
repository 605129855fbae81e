package com.fsck.k9.mail;

import java.util.Map;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): the settings of an incoming or outgoing mail server. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class ServerSettings {
    public enum Type {
        IMAP, POP3, SMTP, MideaExchange
    }

    public final Type type;
    public final String host;
    public final String path;
    public final int port;
    public final ConnectionSecurity connectionSecurity;
    public final AuthType authenticationType;
    public final String username;
    public final String password;
    public final String clientCertificateAlias;
    public final Map<String, String> extra;

    public ServerSettings(Type type, String host, String path, int port, ConnectionSecurity connectionSecurity,
                          AuthType authenticationType, String username, String password,
                          String clientCertificateAlias, Map<String, String> extra) {
        this.type = type;
        this.host = host;
        this.path = path;
        this.port = port;
        this.connectionSecurity = connectionSecurity;
        this.authenticationType = authenticationType;
        this.username = username;
        this.password = password;
        this.clientCertificateAlias = clientCertificateAlias;
        this.extra = extra;
    }

    public ServerSettings(Type type, String host, String path, int port, ConnectionSecurity connectionSecurity,
                          AuthType authenticationType, String username, String password,
                          String clientCertificateAlias) {
        this(type, host, path, port, connectionSecurity, authenticationType, username, password, clientCertificateAlias, null);
    }
}

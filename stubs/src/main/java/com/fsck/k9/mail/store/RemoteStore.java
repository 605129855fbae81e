package com.fsck.k9.mail.store;

import android.net.Uri;

import com.fsck.k9.mail.AuthType;
import com.fsck.k9.mail.ConnectionSecurity;
import com.fsck.k9.mail.ServerSettings;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): an account's incoming server, its settings kept as a uri "type+security://user:password@host:port/path"; checkSettings only checks that the server accepts a connection (no mail protocol). Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class RemoteStore {
    private final ServerSettings settings;

    public RemoteStore(ServerSettings settings) {
        this.settings = settings;
    }

    public static String createStoreUri(ServerSettings s) {
        return new Uri.Builder().scheme(s.type.name().toLowerCase() + "+" + s.connectionSecurity.name().toLowerCase())
                .encodedAuthority(Uri.encode(s.username == null ? "" : s.username) + ":" + Uri.encode(s.password == null ? "" : s.password)
                        + "@" + s.host + ":" + s.port)
                .path(s.path == null ? "" : s.path).build().toString();
    }

    public static ServerSettings decodeStoreUri(String storeUri) {
        Uri uri = Uri.parse(storeUri);
        String[] scheme = uri.getScheme().split("\\+");
        ServerSettings.Type type = ServerSettings.Type.IMAP;
        for (ServerSettings.Type t : ServerSettings.Type.values()) {
            if (t.name().equalsIgnoreCase(scheme[0])) type = t;
        }
        String[] user = (uri.getEncodedUserInfo() == null ? ":" : uri.getEncodedUserInfo()).split(":", 2);
        return new ServerSettings(type, uri.getHost(), uri.getPath(), uri.getPort(),
                ConnectionSecurity.valueOf(scheme[1].toUpperCase()), AuthType.PLAIN,
                Uri.decode(user[0]), user.length > 1 ? Uri.decode(user[1]) : "", null);
    }

    public void checkSettings() throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(settings.host, settings.port), 10000);
        }
    }
}

package com.fsck.k9.mail;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the mail client library the app embeds (a K-9 Mail based SDK, not served on Maven
 * Central): a mail address with its display name; a packed list is "Name <address>" entries joined by commas. Only the members the app calls (com.branoro.utils.MailUtil, SettingActivity).
 */
public class Address {
    private final String address;
    private final String personal;

    public Address(String address, String personal) {
        this.address = address;
        this.personal = personal;
    }

    public String getAddress() {
        return address;
    }

    public String getPersonal() {
        return personal;
    }

    public static Address[] unpack(String packed) {
        List<Address> list = new ArrayList<>();
        if (packed != null) {
            for (String part : packed.split(",")) {
                String s = part.trim();
                if (s.isEmpty()) continue;
                int lt = s.lastIndexOf('<');
                int gt = s.lastIndexOf('>');
                if (lt >= 0 && gt > lt) {
                    String name = s.substring(0, lt).trim().replaceAll("^\"|\"$", "");
                    list.add(new Address(s.substring(lt + 1, gt).trim(), name.isEmpty() ? null : name));
                } else {
                    list.add(new Address(s, null));
                }
            }
        }
        return list.toArray(new Address[0]);
    }
}

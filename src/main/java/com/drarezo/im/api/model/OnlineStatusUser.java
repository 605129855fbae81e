/*
 * Carries the answer of an online-status query as a list with one entry per user, giving uid,
 * appkey and one status int each for mobile and desktop. users starts as an empty list, so a new
 * object with no entries returns an empty list, not null.
 */
package com.drarezo.im.api.model;

import java.util.ArrayList;
import java.util.List;

/** Which ends (mobile, desktop) of each asked user are connected: 1 online, 0 offline. */
public class OnlineStatusUser {
    private List<UsersBean> users = new ArrayList<>();

    public List<UsersBean> getUsers() { return users; }

    public static class UsersBean {
        private String uid;
        private String appkey;
        private int mobile_online_status;
        private int pc_online_status;

        public String getUid() { return uid; }
        public String getAppkey() { return appkey; }
        public int getMobile_online_status() { return mobile_online_status; }
        public int getPc_online_status() { return pc_online_status; }
    }
}

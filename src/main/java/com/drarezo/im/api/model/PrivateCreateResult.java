package com.drarezo.im.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * The IM server's answer to joining a face-to-face group: the group's id and its members so far,
 * as two parallel lists (the i-th app key belongs to the i-th account).
 */
public class PrivateCreateResult implements Serializable {
    private String group_id;
    private List<String> account;
    private List<String> app_key;

    public String getGroup_id() {
        return group_id;
    }

    public List<String> getAccount() {
        return account;
    }

    public List<String> getApp_key() {
        return app_key;
    }
}

/*
 * ORMLite entity for a service account in table service_info. The same object comes back from the
 * REST calls and is saved locally on subscribe. hasSubed records the subscription; isBlock,
 * isDeleted and clientFlag are stored as ints and are only read here.
 */
package com.branoro.serviceno.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A service account as the server describes it (list, search, detail) and as it is kept locally
 * once subscribed.
 */
@DatabaseTable(tableName = "service_info")
public class ServiceInfo implements Serializable {
    /**
     * The key is id, not sid, so saving an account under a new id would add a row; that is why
     * addSubscribe deletes by sid before createOrUpdate.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String sid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String description;
    /**
     * Set to true by addSubscribe and to false by removeSubscribe; the server does not set it
     * here.
     */
    @DatabaseField
    private boolean hasSubed;
    @DatabaseField
    private int isBlock;
    @DatabaseField
    private int isDeleted;
    /** 0: offered (default), 1: withdrawn */
    @DatabaseField
    private int clientFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public boolean isHasSubed() {
        return hasSubed;
    }

    public void setHasSubed(boolean hasSubed) {
        this.hasSubed = hasSubed;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getClientFlag() {
        return clientFlag;
    }
}

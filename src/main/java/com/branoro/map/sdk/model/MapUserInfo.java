/*
 * One row of MapUserTable, pairing a store uid with the access token kept for it.
 */
package com.branoro.map.sdk.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The module store account of a user.
 */
@DatabaseTable(tableName = "MapUserTable")
public class MapUserInfo {
    /**
     * The uid is the primary key, so the table holds at most one token per uid.
     */
    @DatabaseField(columnName = "uid", id = true)
    private String uid;
    @DatabaseField(columnName = "accessToken")
    private String accessToken;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}

/*
 * ORMLite row of the muc_info table: a string value stored under a string key that is the table's
 * id, so each key has at most one row.
 */
package com.drarezo.muc.core.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One stored value of the account (see MucStore keys). */
@DatabaseTable(tableName = "muc_info")
public class MucInfo {
    @DatabaseField(id = true, columnName = "key")
    private String key;
    @DatabaseField(columnName = "value")
    private String value;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads back.
     */
    public MucInfo() {
    }

    public MucInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

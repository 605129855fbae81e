package com.branoro.serviceno.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A service account's menu kept locally: the menu list as JSON, one row per service account.
 */
@DatabaseTable(tableName = "service_menu")
public class ServiceMenuLocalInfo {
    @DatabaseField(id = true, columnName = "sid")
    private String serviceId;
    @DatabaseField
    private String content;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

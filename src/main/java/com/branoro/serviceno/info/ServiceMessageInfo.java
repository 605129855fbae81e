package com.branoro.serviceno.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One article of a service push (title, summary, pictures, how it opens).
 */
@DatabaseTable(tableName = "service_message")
public class ServiceMessageInfo implements Serializable {
    @DatabaseField(generatedId = true)
    private Integer id;
    /** the language the article is written for (e.g. "zh", "en"); empty: every language */
    @DatabaseField
    private String lang;
    @DatabaseField
    private String title;
    @DatabaseField
    private String summary;
    @DatabaseField
    private String imgurlS;
    @DatabaseField
    private String imgurlB;
    /** 0: nothing to open, 1: only on the PC, 2/3: opens here */
    @DatabaseField
    private int openType;
    @DatabaseField
    private String extras;
    /** the push this article came in (set when the article is opened; not stored) */
    private transient ServicePushInfo servicePush;

    public String getLang() {
        return lang;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgurlS() {
        return imgurlS;
    }

    public String getImgurlB() {
        return imgurlB;
    }

    public int getOpenType() {
        return openType;
    }

    public String getExtras() {
        return extras;
    }

    public ServicePushInfo getServicePush() {
        return servicePush;
    }

    public void setServicePush(ServicePushInfo servicePush) {
        this.servicePush = servicePush;
    }
}

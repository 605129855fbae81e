/*
 * ORMLite entity for one conversation message in table service_push. Its articles live in the same
 * row as one serialized list. ServiceBean stores received pushes and saved texts here, and the
 * chat holders read the articles through getCurrentMsgList.
 */
package com.branoro.serviceno.info;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A message of a service account's conversation: a push received (text, picture, articles, ...)
 * or a text the user sent.
 */
@DatabaseTable(tableName = "service_push")
public class ServicePushInfo implements Serializable {
    /**
     * Assigned by the database on create, so it stays null until the row is inserted; pushId holds
     * the IM message id.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String sid;
    @DatabaseField
    private String pushId;
    @DatabaseField
    private Date pushTime;
    @DatabaseField
    private String pushType;
    @DatabaseField
    private String sourceType;
    @DatabaseField
    private String content;
    @DatabaseField
    private String contentEn;
    @DatabaseField
    private String contentJp;
    @DatabaseField
    private boolean isSend;
    @DatabaseField
    private boolean isRead;
    @DatabaseField
    private int itemType;
    /**
     * Stored as DataType.SERIALIZABLE, so ServiceMessageInfo must stay Serializable; its transient
     * servicePush is not written.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<ServiceMessageInfo> msgCollection = new ArrayList<>();

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentEn() {
        return contentEn;
    }

    public String getContentJp() {
        return contentJp;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getItemType() {
        return itemType;
    }

    public List<ServiceMessageInfo> getMsgCollection() {
        // Never null, but the empty list given for a missing collection is not kept, so adding to
        // it does not change the push.
        return msgCollection == null ? new ArrayList<>() : msgCollection;
    }

    /**
     * The articles written for the locale's language; the untagged ones when none is.
     */
    public List<ServiceMessageInfo> getCurrentMsgList(Locale locale) {
        // Each article lands in at most one list, untagged (null or empty lang) or a
        // case-insensitive match of the locale's language, and the rest are dropped. Example:
        // articles [zh, en, ""] give [en] for locale en and [""] for ja; a null locale gives only
        // the untagged.
        List<ServiceMessageInfo> mine = new ArrayList<>();
        List<ServiceMessageInfo> untagged = new ArrayList<>();
        for (ServiceMessageInfo info : getMsgCollection()) {
            if (TextUtils.isEmpty(info.getLang())) {
                untagged.add(info);
            } else if (locale != null && info.getLang().equalsIgnoreCase(locale.getLanguage())) {
                mine.add(info);
            }
        }
        // With no match and no untagged article, the result is an empty list.
        return mine.isEmpty() ? untagged : mine;
    }
}

package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import java.io.Serializable;

/** One element of a rich-text body: text, image or link. */
@Keep
public class ElementRichText implements Serializable {
    public String type;
    public String text;
    public String title;
    public String url;
    public String fileKey;
    public String taskId;
    public int index;
    /** the author of a quoted element (a quote's last element is the sender's own text) */
    public String fId;
    public String fName;
    public String appkey;
    /** the quoted message, its time, type and body */
    public String mid;
    public long timestamp;
    /** "text" on an element that quotes another message; null on the sender's own content */
    public String quote;
    public String quoteText;
    public int srcType;
    public int srcSubType;
    public JsonElement body;
    /** whether the quoted message was recalled since (null: not checked yet) */
    public Boolean isRecall;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getMid() {
        return mid;
    }

}

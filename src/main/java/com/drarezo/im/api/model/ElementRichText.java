package com.drarezo.im.api.model;

import androidx.annotation.Keep;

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
    /**
     * Set on the elements of a quoted message ("text" for a quote shown as text): a rich-text body
     * is the quoted groups first, then the user's own elements.
     */
    public String quote;
    /** The quoted message's one-line text. */
    public String quoteText;
    /** Author of the element (of the quoted message for quote elements). */
    public String fId;
    public String fName;
    public String appkey;
    /** The quoted message's id and time. */
    public String mid;
    public long timestamp;
    /** The quoted message's type, subtype and body, to show it again. */
    public int srcType;
    public int srcSubType;
    public com.google.gson.JsonElement body;
    /** Whether the quoted message was recalled since (null: not checked yet). */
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

    public String getQuote() {
        return quote;
    }

    public String getFId() {
        return fId;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getMid() {
        return mid;
    }

}

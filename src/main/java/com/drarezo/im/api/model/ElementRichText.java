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

}

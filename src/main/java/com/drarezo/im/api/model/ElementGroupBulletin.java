/*
 * Group bulletin fields with getters and no setters; timestamp is a primitive long, so a notice
 * built without one reads as 0.
 */
package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a group bulletin notice. */
@Keep
public class ElementGroupBulletin implements Serializable {
    public String bulletin_id;
    public String account;
    public String content;
    public long timestamp;

    public String getBulletin_id() {
        return bulletin_id;
    }

    public String getAccount() {
        return account;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

}

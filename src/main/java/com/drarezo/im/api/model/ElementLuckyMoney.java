/*
 * Red-packet body fields with getters only; it is Serializable, and @Keep keeps the class and its
 * field names through code shrinking.
 */
package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a red-packet message. */
@Keep
public class ElementLuckyMoney implements Serializable {
    public String rid;
    public String sendId;
    public String sendRecordId;
    public String message;
    public String desc;
    public String coverUrl;
    public String bubbleUrl;
    /**
     * lmType and state are primitive ints, so a value missing from the source reads as 0, the same
     * as an explicit 0.
     */
    public int lmType;
    public int state;

    public String getRid() {
        return rid;
    }

    public String getSendId() {
        return sendId;
    }

    public String getSendRecordId() {
        return sendRecordId;
    }

    public String getMessage() {
        return message;
    }

    public String getDesc() {
        return desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBubbleUrl() {
        return bubbleUrl;
    }

    public int getLmType() {
        return lmType;
    }

    public int getState() {
        return state;
    }

}

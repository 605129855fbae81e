/*
 * Opened red-packet tip fields with getters; text is the only field that also has a setter.
 */
package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a red-packet opened tip. */
@Keep
public class ElementSplitLucyMoney implements Serializable {
    public String rid;
    public String sendToId;
    public String sendToName;
    public String splitName;
    public String text;

    public String getRid() {
        return rid;
    }

    public String getSendToId() {
        return sendToId;
    }

    public String getSendToName() {
        return sendToName;
    }

    public String getSplitName() {
        return splitName;
    }

    public String getText() {
        return text;
    }

    /**
     * Lets a caller rewrite the tip text after the body is built; the other fields keep what they
     * were loaded with.
     */
    public void setText(String text) {
        this.text = text;
    }

}

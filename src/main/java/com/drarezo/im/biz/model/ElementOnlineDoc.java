/*
 * Holds the fields of an online document message as public serialisable fields, each read back
 * unchanged by its getter; fSize is a primitive long, so a size never set reads 0.
 */
package com.drarezo.im.biz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of an online document message. */
@Keep
public class ElementOnlineDoc implements Serializable {
    public String onlineFileId;
    public String fName;
    public long fSize;
    public String editUrl;
    public String fromName;

    public String getOnlineFileId() {
        return onlineFileId;
    }

    public String getFName() {
        return fName;
    }

    public long getFSize() {
        return fSize;
    }

    public String getEditUrl() {
        return editUrl;
    }

    public String getFromName() {
        return fromName;
    }

}

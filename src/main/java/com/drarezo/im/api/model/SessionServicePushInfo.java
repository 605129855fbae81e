/*
 * Carries the fields of a service-account push as public strings, each with a matching getter and
 * no other logic; @Keep stops code shrinking from removing or renaming these members.
 */
package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a service-account push message. */
@Keep
public class SessionServicePushInfo implements Serializable {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String serviceNo;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getServiceNo() {
        return serviceNo;
    }

}

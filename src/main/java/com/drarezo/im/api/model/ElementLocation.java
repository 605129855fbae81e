/*
 * Location body fields, exposed both as public fields and through getters, with no setters.
 */
package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a location message. */
@Keep
public class ElementLocation implements Serializable {
    /**
     * Primitive doubles default to 0.0, so a missing coordinate cannot be told apart from a real
     * latitude or longitude of 0.
     */
    public double latitude;
    public double longitude;
    public String title;
    public String desc;
    public String url;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

}

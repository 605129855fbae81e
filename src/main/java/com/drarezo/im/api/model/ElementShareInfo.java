/*
 * Shared link or page body: eleven string fields, each exposed both publicly and through a getter,
 * with no setters; any of them may be null, since no default or check is applied.
 */
package com.drarezo.im.api.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** Body of a shared link or app page. */
@Keep
public class ElementShareInfo implements Serializable {
    public String title;
    public String subTitle;
    public String url;
    public String imageUrl;
    /**
     * action and actionType are opaque strings to this class, which neither checks nor interprets
     * them.
     */
    public String action;
    public String actionType;
    public String sharePageTitle;
    public String shareRange;
    public String sid;
    public String widgetId;
    public String widgetExtra;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAction() {
        return action;
    }

    public String getActionType() {
        return actionType;
    }

    public String getSharePageTitle() {
        return sharePageTitle;
    }

    public String getShareRange() {
        return shareRange;
    }

    public String getSid() {
        return sid;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidgetExtra() {
        return widgetExtra;
    }

}

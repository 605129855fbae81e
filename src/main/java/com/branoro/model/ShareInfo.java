/*
 * Carries a link card shared into a conversation between components as a Parcelable. The parcel
 * constructor delegates the first nine fields to the public constructor, then reads sharePageTitle
 * and shareRange, which the public constructor leaves unset; writeToParcel writes all eleven in
 * that same order.
 */
package com.branoro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content shared into a conversation (a link card: title, subtitle, image, url). Its JSON form is
 * the body of a share message (the fields of ElementShareInfo).
 */
public class ShareInfo implements Parcelable {
    public String title;
    public String subTitle;
    /** how the receiver opens it: openUrl, openH5, openLocal */
    public String action;
    public String widgetId;
    public String widgetExtra;
    public String url;
    public String imageUrl;
    public int actionType;
    public String sid;
    public String sharePageTitle;
    public int shareRange;

    public ShareInfo(String title, String subTitle, String action, String widgetId, String widgetExtra,
                     String url, String imageUrl, int actionType, String sid) {
        this.title = title;
        this.subTitle = subTitle;
        this.action = action;
        this.widgetId = widgetId;
        this.widgetExtra = widgetExtra;
        this.url = url;
        this.imageUrl = imageUrl;
        this.actionType = actionType;
        this.sid = sid;
    }

    protected ShareInfo(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in parameter order, which
        // matches the first nine writes below; reordering the parameters would scramble the
        // fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readInt(), in.readString());
        sharePageTitle = in.readString();
        shareRange = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(action);
        dest.writeString(widgetId);
        dest.writeString(widgetExtra);
        dest.writeString(url);
        dest.writeString(imageUrl);
        // actionType is written between the strings imageUrl and sid, matching its place among the
        // constructor's parameters; reading the wrong type here shifts every later field.
        dest.writeInt(actionType);
        dest.writeString(sid);
        dest.writeString(sharePageTitle);
        dest.writeInt(shareRange);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}

package com.drarezo.attendance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckResultInfo implements Parcelable {

    /**
     * Every field is a String and may be null, since writeString and readString carry nulls
     * through a Parcel.
     */
    public String fdCoding;
    public String fdId;
    /**
     * Latitude and longitude are kept as text; this class never parses them.
     */
    public String fdLatitude;
    public String fdLjId;
    public String fdLongitude;
    public String fdRemark;
    public String fdScope;
    public String fdSiteId;
    public String fdSiteName;
    public String fdStatu;
    public String fdType;
    /**
     * Kept separately from fdId; both are stored and written to the Parcel.
     */
    public String id;

    public String getFdCoding() {
        return fdCoding;
    }

    public String getFdId() {
        return fdId;
    }

    public String getFdLatitude() {
        return fdLatitude;
    }

    public String getFdLjId() {
        return fdLjId;
    }

    public String getFdLongitude() {
        return fdLongitude;
    }

    public String getFdRemark() {
        return fdRemark;
    }

    public String getFdScope() {
        return fdScope;
    }

    public String getFdSiteId() {
        return fdSiteId;
    }

    public String getFdSiteName() {
        return fdSiteName;
    }

    public String getFdStatu() {
        return fdStatu;
    }

    public String getFdType() {
        return fdType;
    }

    public String getId() {
        return id;
    }

    public void setFdCoding(String fdCoding) {
        this.fdCoding = fdCoding;
    }

    public void setFdId(String fdId) {
        this.fdId = fdId;
    }

    public void setFdLatitude(String fdLatitude) {
        this.fdLatitude = fdLatitude;
    }

    public void setFdLjId(String fdLjId) {
        this.fdLjId = fdLjId;
    }

    public void setFdLongitude(String fdLongitude) {
        this.fdLongitude = fdLongitude;
    }

    public void setFdRemark(String fdRemark) {
        this.fdRemark = fdRemark;
    }

    public void setFdScope(String fdScope) {
        this.fdScope = fdScope;
    }

    public void setFdSiteId(String fdSiteId) {
        this.fdSiteId = fdSiteId;
    }

    public void setFdSiteName(String fdSiteName) {
        this.fdSiteName = fdSiteName;
    }

    public void setFdStatu(String fdStatu) {
        this.fdStatu = fdStatu;
    }

    public void setFdType(String fdType) {
        this.fdType = fdType;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Leaves all twelve fields null for callers that fill them through setters.
     */
    public CheckResultInfo() {
    }

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the Parcel order. For example, fdLatitude is the third string written and must
        // be the third read.
        dest.writeString(this.fdCoding);
        dest.writeString(this.fdId);
        dest.writeString(this.fdLatitude);
        dest.writeString(this.fdLjId);
        dest.writeString(this.fdLongitude);
        dest.writeString(this.fdRemark);
        dest.writeString(this.fdScope);
        dest.writeString(this.fdSiteId);
        dest.writeString(this.fdSiteName);
        dest.writeString(this.fdStatu);
        dest.writeString(this.fdType);
        dest.writeString(this.id);
    }

    /**
     * Reads in the same order as writeToParcel. Swapping the fdLatitude and fdLongitude reads
     * would silently swap their values.
     */
    public CheckResultInfo(Parcel in) {
        this.fdCoding = in.readString();
        this.fdId = in.readString();
        this.fdLatitude = in.readString();
        this.fdLjId = in.readString();
        this.fdLongitude = in.readString();
        this.fdRemark = in.readString();
        this.fdScope = in.readString();
        this.fdSiteId = in.readString();
        this.fdSiteName = in.readString();
        this.fdStatu = in.readString();
        this.fdType = in.readString();
        this.id = in.readString();
    }

    /**
     * Android rebuilds instances through this public static CREATOR field, which delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CheckResultInfo> CREATOR = new Parcelable.Creator<CheckResultInfo>() {
        @Override
        public CheckResultInfo createFromParcel(Parcel source) {
            return new CheckResultInfo(source);
        }

        @Override
        public CheckResultInfo[] newArray(int size) {
            // The returned array holds only nulls, size entries long.
            return new CheckResultInfo[size];
        }
    };
}

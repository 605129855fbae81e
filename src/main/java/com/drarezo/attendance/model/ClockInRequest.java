/*
 * Holds the seven string fields sent for a clock-in: type, site id and name, device id, create
 * time, longitude and latitude. It has getters and setters, a toString that prints every field,
 * and Parcelable support. The Parcel order is fdType, fdSiteId, fdSiteName, fdDeviceId,
 * docCreateTime, fdLongitude, fdLatitude, the same in writeToParcel and the Parcel constructor.
 * The accessors are listed in a different order, which has no effect on the Parcel.
 */
package com.drarezo.attendance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClockInRequest implements Parcelable {

    public String fdType;
    public String fdSiteId;
    public String fdSiteName;
    public String fdDeviceId;
    public String docCreateTime;
    public String fdLongitude;
    public String fdLatitude;

    public String getDocCreateTime() {
        return docCreateTime;
    }

    public String getFdDeviceId() {
        return fdDeviceId;
    }

    public String getFdLatitude() {
        return fdLatitude;
    }

    public String getFdLongitude() {
        return fdLongitude;
    }

    public String getFdSiteId() {
        return fdSiteId;
    }

    public String getFdSiteName() {
        return fdSiteName;
    }

    public String getFdType() {
        return fdType;
    }

    public void setDocCreateTime(String docCreateTime) {
        this.docCreateTime = docCreateTime;
    }

    public void setFdDeviceId(String fdDeviceId) {
        this.fdDeviceId = fdDeviceId;
    }

    public void setFdLatitude(String fdLatitude) {
        this.fdLatitude = fdLatitude;
    }

    public void setFdLongitude(String fdLongitude) {
        this.fdLongitude = fdLongitude;
    }

    public void setFdSiteId(String fdSiteId) {
        this.fdSiteId = fdSiteId;
    }

    public void setFdSiteName(String fdSiteName) {
        this.fdSiteName = fdSiteName;
    }

    public void setFdType(String fdType) {
        this.fdType = fdType;
    }

    /**
     * Leaves every field null until set through the setters or directly.
     */
    public ClockInRequest() {
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so fdType "1" prints as fdType='1'. A null field
        // prints as 'null', which looks the same as the text "null".
        return "ClockInRequest{" +
                "fdType='" + fdType + '\'' +
                ", fdSiteId='" + fdSiteId + '\'' +
                ", fdSiteName='" + fdSiteName + '\'' +
                ", fdDeviceId='" + fdDeviceId + '\'' +
                ", docCreateTime='" + docCreateTime + '\'' +
                ", fdLongitude='" + fdLongitude + '\'' +
                ", fdLatitude='" + fdLatitude + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order follows the field declarations, not the getters; longitude is written
        // before latitude.
        dest.writeString(this.fdType);
        dest.writeString(this.fdSiteId);
        dest.writeString(this.fdSiteName);
        dest.writeString(this.fdDeviceId);
        dest.writeString(this.docCreateTime);
        dest.writeString(this.fdLongitude);
        dest.writeString(this.fdLatitude);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Adding a field means appending it at
     * the same place on both sides.
     */
    public ClockInRequest(Parcel in) {
        this.fdType = in.readString();
        this.fdSiteId = in.readString();
        this.fdSiteName = in.readString();
        this.fdDeviceId = in.readString();
        this.docCreateTime = in.readString();
        this.fdLongitude = in.readString();
        this.fdLatitude = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild ClockInRequest objects from a Parcel
     * through the constructor above.
     */
    public static final Parcelable.Creator<ClockInRequest> CREATOR = new Parcelable.Creator<ClockInRequest>() {
        @Override
        public ClockInRequest createFromParcel(Parcel source) {
            return new ClockInRequest(source);
        }

        @Override
        public ClockInRequest[] newArray(int size) {
            // Returns an array of size nulls for the Parcel framework to fill.
            return new ClockInRequest[size];
        }
    };
}

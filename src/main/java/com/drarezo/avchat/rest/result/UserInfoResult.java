/*
 * Account id, name and token record that Android can pass between components as a Parcelable,
 * written and read back through writeToParcel, the Parcel constructor and CREATOR.
 */
package com.drarezo.avchat.rest.result;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoResult implements Parcelable {

    public String accid;
    public String name;
    public String token;

    public UserInfoResult() {
    }

    public String getAccid() {
        return accid;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptor is written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of accid, name and token must match the read order in the Parcel
        // constructor, since a Parcel keeps values by position only.
        dest.writeString(this.accid);
        dest.writeString(this.name);
        dest.writeString(this.token);
    }

    public UserInfoResult(Parcel in) {
        this.accid = in.readString();
        this.name = in.readString();
        this.token = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<UserInfoResult> CREATOR = new Parcelable.Creator<UserInfoResult>() {
        @Override
        public UserInfoResult createFromParcel(Parcel source) {
            return new UserInfoResult(source);
        }

        @Override
        public UserInfoResult[] newArray(int size) {
            return new UserInfoResult[size];
        }
    };
}

/*
 * A Parcelable profile of seven strings with getters. The parcel constructor and writeToParcel
 * handle the strings in the same fixed order, so a new field has to be added at the same place in
 * both.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The user's profile as the user-info request answers it. */
public class UserDetail implements Parcelable {
    public String uid;
    public String empId;
    public String name;
    public String telephoneNumber;
    public String officeAddress;
    public String signature;
    public String photoUrl;

    public String getUid() { return uid; }
    public String getEmpId() { return empId; }
    public String getName() { return name; }
    public String getTelephoneNumber() { return telephoneNumber; }
    public String getOfficeAddress() { return officeAddress; }
    public String getSignature() { return signature; }
    public String getPhotoUrl() { return photoUrl; }

    public UserDetail() {
    }

    /**
     * Reads in writeToParcel's order: uid, empId, name, telephone number, office address,
     * signature, photo url. A mismatch would put values into the wrong fields without any error.
     */
    protected UserDetail(Parcel in) {
        uid = in.readString();
        empId = in.readString();
        name = in.readString();
        telephoneNumber = in.readString();
        officeAddress = in.readString();
        signature = in.readString();
        photoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(empId);
        dest.writeString(name);
        dest.writeString(telephoneNumber);
        dest.writeString(officeAddress);
        dest.writeString(signature);
        dest.writeString(photoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild instances and arrays.
     */
    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}

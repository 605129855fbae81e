/*
 * A Parcelable value for one department position. The parcel constructor and writeToParcel move
 * its five strings and one flag in the same fixed order, with the flag as a single byte.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One department position of the user. */
public class UserDeptInfo implements Parcelable {
    public String deptId;
    public String deptName;
    public String deptNamePath;
    public String positionName;
    public String positionNameEn;
    public boolean mainPosition;

    public String getDeptId() { return deptId; }
    public String getDeptName() { return deptName; }
    public String getDeptNamePath() { return deptNamePath; }
    public String getPositionName() { return positionName; }
    public String getPositionNameEn() { return positionNameEn; }
    public boolean isMainPosition() { return mainPosition; }

    public UserDeptInfo() {
    }

    /**
     * The read order must match writeToParcel exactly. Reading in a different order would shift
     * every later value onto the wrong field.
     */
    protected UserDeptInfo(Parcel in) {
        deptId = in.readString();
        deptName = in.readString();
        deptNamePath = in.readString();
        positionName = in.readString();
        positionNameEn = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        mainPosition = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deptId);
        dest.writeString(deptName);
        dest.writeString(deptNamePath);
        dest.writeString(positionName);
        dest.writeString(positionNameEn);
        dest.writeByte(mainPosition ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * UserInfo rebuilds its list of positions through this creator.
     */
    public static final Creator<UserDeptInfo> CREATOR = new Creator<UserDeptInfo>() {
        @Override
        public UserDeptInfo createFromParcel(Parcel in) {
            return new UserDeptInfo(in);
        }

        @Override
        public UserDeptInfo[] newArray(int size) {
            return new UserDeptInfo[size];
        }
    };
}

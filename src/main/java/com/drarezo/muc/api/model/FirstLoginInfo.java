/*
 * Carries the first-login check result: whether the password must be changed and a URL string for
 * doing so, passed between Android components as a Parcelable that writes and reads the same two
 * fields in one fixed order.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FirstLoginInfo implements Parcelable{

    public boolean needModifyPwd;
    public String urlModifyPwd;

    public String getUrlModifyPwd() {
        return urlModifyPwd;
    }

    public boolean isNeedModifyPwd() {
        return needModifyPwd;
    }

    public void setNeedModifyPwd(boolean needModifyPwd) {
        this.needModifyPwd = needModifyPwd;
    }

    public void setUrlModifyPwd(String urlModifyPwd) {
        this.urlModifyPwd = urlModifyPwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true, so the byte-then-string order must match on both sides.
        dest.writeByte(this.needModifyPwd ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlModifyPwd);
    }

    public FirstLoginInfo(Parcel in) {
        this.needModifyPwd = in.readByte() != 0;
        this.urlModifyPwd = in.readString();
    }

    public static final Creator<FirstLoginInfo> CREATOR = new Creator<FirstLoginInfo>() {
        @Override
        public FirstLoginInfo createFromParcel(Parcel source) {
            return new FirstLoginInfo(source);
        }

        @Override
        public FirstLoginInfo[] newArray(int size) {
            return new FirstLoginInfo[size];
        }
    };
}

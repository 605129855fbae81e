/*
 * A Parcelable holding one string, tokenPwd, which is written and read as a single string so it
 * can travel in Intents and Bundles.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The token password a login returns; auto-login sends it instead of the password. */
public class TokenPwdInfo implements Parcelable {
    public String tokenPwd;

    public String getTokenPwd() {
        return tokenPwd;
    }

    public TokenPwdInfo() {
    }

    /**
     * Reads back exactly what writeToParcel wrote; a null token stays null.
     */
    protected TokenPwdInfo(Parcel in) {
        tokenPwd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenPwd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild instances and arrays.
     */
    public static final Creator<TokenPwdInfo> CREATOR = new Creator<TokenPwdInfo>() {
        @Override
        public TokenPwdInfo createFromParcel(Parcel in) {
            return new TokenPwdInfo(in);
        }

        @Override
        public TokenPwdInfo[] newArray(int size) {
            return new TokenPwdInfo[size];
        }
    };
}

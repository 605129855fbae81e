/*
 * Login response model passed between Android components as a Parcelable: an access token,
 * optional token/password info, user info, an OAuth result, two flags and an int limit.
 * writeToParcel and the Parcel constructor must stay in lockstep, and each nested object is
 * written with its own class name so it can be rebuilt on the other side. isAutoLogin derives its
 * answer purely from whether tokenPwdInfo is set.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo implements Parcelable {


    public String accessToken;
    public UserInfo userInfo;
    public boolean doDeviceBind;
    public LoginOAuth oauthSuccess;
    public boolean signUnlockEnabled;
    public int loginLimitTime;

    /**
     * Null means the login carried no token/password info; isAutoLogin relies on that.
     */
    public TokenPwdInfo tokenPwdInfo;

    public boolean isAutoLogin() {
        // Reports auto login only by absence: any non-null tokenPwdInfo, even one with empty
        // fields, makes this false.
        return tokenPwdInfo == null;
    }

    /**
     * @return The accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * @param accessToken The accessToken
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * @return The userInfo
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * @param userInfo The userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * @return The doDeviceBind
     */
    public boolean isDoDeviceBind() {
        return doDeviceBind;
    }

    /**
     * @param doDeviceBind The doDeviceBind
     */
    public void setDoDeviceBind(boolean doDeviceBind) {
        this.doDeviceBind = doDeviceBind;
    }

    /**
     * @return The oauthSuccess
     */
    public LoginOAuth getOauthSuccess() {
        return oauthSuccess;
    }

    /**
     * @param oauthSuccess The oauthSuccess
     */
    public void setOauthSuccess(LoginOAuth oauthSuccess) {
        this.oauthSuccess = oauthSuccess;
    }

    /**
     * @return The signUnlockEnabled
     */
    public boolean isSignUnlockEnabled() {
        return signUnlockEnabled;
    }

    /**
     * @param signUnlockEnabled The signUnlockEnabled
     */
    public void setSignUnlockEnabled(boolean signUnlockEnabled) {
        this.signUnlockEnabled = signUnlockEnabled;
    }

    public int getLoginLimitTime() {
        return loginLimitTime;
    }

    public void setLoginLimitTime(int loginLimitTime) {
        this.loginLimitTime = loginLimitTime;
    }

    public TokenPwdInfo getTokenPwdInfo() {
        return tokenPwdInfo;
    }

    public void setTokenPwdInfo(TokenPwdInfo tokenPwdInfo) {
        this.tokenPwdInfo = tokenPwdInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is string, two parcelables, a value, two bytes, int, and LoginInfo(Parcel) reads
        // exactly that sequence. Reordering one side without the other shifts every later field.
        dest.writeString(this.accessToken);
        dest.writeParcelable(this.tokenPwdInfo, flags);
        dest.writeParcelable(this.userInfo, flags);
        // writeValue adds a type tag before the object, unlike writeParcelable above, so the
        // reader must use readValue and cast, as the constructor does; a null oauthSuccess
        // round-trips as null.
        dest.writeValue(this.oauthSuccess);
        dest.writeByte(this.doDeviceBind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.signUnlockEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.loginLimitTime);
    }

    public LoginInfo() {
    }

    public LoginInfo(Parcel in) {
        this.accessToken = in.readString();
        // Each class loader is the nested type's own, so the Parcel can find the concrete class
        // named in the stream; a null written on the other side comes back as null.
        this.tokenPwdInfo = in.readParcelable(TokenPwdInfo.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.oauthSuccess = (LoginOAuth) in.readValue(LoginOAuth.class.getClassLoader());
        // Booleans are stored as bytes 1 or 0, and any nonzero byte reads back as true.
        this.doDeviceBind = in.readByte() != 0;
        this.signUnlockEnabled = in.readByte() != 0;
        this.loginLimitTime = in.readInt();
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}

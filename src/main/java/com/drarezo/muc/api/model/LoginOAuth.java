/*
 * OAuth token data from a login, with public fields and getter/setter pairs that use the same
 * underscored names. It crosses component boundaries as a Parcelable, and the only declared
 * constructor reads a Parcel. The field order in writeToParcel and in that constructor is
 * therefore the contract between sender and receiver.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginOAuth implements Parcelable {

        public String access_token;
        /**
         * Kept as a long while expires_in stays a String; both pass through unchanged, and nothing
         * here relates one to the other.
         */
        public long expired_time;
        public String expires_in;
        public String refresh_token;
        public String ssoCode;
        public String token_type;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public long getExpired_time() {
            return expired_time;
        }

        public void setExpired_time(long expired_time) {
            this.expired_time = expired_time;
        }

        public String getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public String getSsoCode() {
            return ssoCode;
        }

        public void setSsoCode(String ssoCode) {
            this.ssoCode = ssoCode;
        }

        public String getToken_type() {
            return token_type;
        }

        public void setToken_type(String token_type) {
            this.token_type = token_type;
        }

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // The order is string, long, then four strings; adding a field here without the
                // same change in the Parcel constructor would make every later read return the
                // wrong value.
                dest.writeString(this.access_token);
                dest.writeLong(this.expired_time);
                dest.writeString(this.expires_in);
                dest.writeString(this.refresh_token);
                dest.writeString(this.ssoCode);
                dest.writeString(this.token_type);
        }

        /**
         * No no-argument constructor is declared, so Java supplies none and callers cannot write
         * new LoginOAuth().
         */
        public LoginOAuth(Parcel in) {
                this.access_token = in.readString();
                this.expired_time = in.readLong();
                this.expires_in = in.readString();
                this.refresh_token = in.readString();
                this.ssoCode = in.readString();
                this.token_type = in.readString();
        }

        public static final Parcelable.Creator<LoginOAuth> CREATOR = new Parcelable.Creator<LoginOAuth>() {
                @Override
                public LoginOAuth createFromParcel(Parcel source) {
                        return new LoginOAuth(source);
                }

                @Override
                public LoginOAuth[] newArray(int size) {
                        return new LoginOAuth[size];
                }
        };
}

/*
 * Parcelable holder for the getLtpaToken response: two long times, the token string and a uid. The
 * Parcel constructor reads the two longs first and then the two strings, matching the order
 * writeToParcel uses, so the two methods must change together.
 */
package com.branoro.rest.result;

import android.os.Parcel;
import android.os.Parcelable;

public class LtpaTokenResult implements Parcelable {

    public long createTime;
    public long expireTime;
    public String ltpaToken;
    public String uid;

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getLtpaToken() {
        return ltpaToken;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The reads must match the writes by position and type. For example, reading ltpaToken before
     * the longs would misread the raw bytes, because a Parcel keeps no field names.
     */
    public LtpaTokenResult(Parcel in) {
        createTime = in.readLong();
        expireTime = in.readLong();
        ltpaToken = in.readString();
        uid = in.readString();
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLtpaToken(String ltpaToken) {
        this.ltpaToken = ltpaToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeLong(expireTime);
        dest.writeString(ltpaToken);
        dest.writeString(uid);
    }


    public static final Creator<LtpaTokenResult> CREATOR = new Creator<LtpaTokenResult>() {
        @Override
        public LtpaTokenResult createFromParcel(Parcel in) {
            return new LtpaTokenResult(in);
        }

        @Override
        public LtpaTokenResult[] newArray(int size) {
            return new LtpaTokenResult[size];
        }
    };
}

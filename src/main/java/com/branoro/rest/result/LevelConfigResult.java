/*
 * Parcelable holder for the cross-level communication config returned by getLevelConfig. It
 * carries a single string, allowCrossLevelNum.
 */
package com.branoro.rest.result;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelConfigResult  implements Parcelable {

    public String allowCrossLevelNum;

    public String getAllowCrossLevelNum() {
        return allowCrossLevelNum;
    }

    public void setAllowCrossLevelNum(String allowCrossLevelNum) {
        this.allowCrossLevelNum = allowCrossLevelNum;
    }

    /**
     * Reads the single string that writeToParcel writes; a null value round-trips as null.
     */
    public LevelConfigResult(Parcel in) {
        allowCrossLevelNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allowCrossLevelNum);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LevelConfigResult> CREATOR = new Creator<LevelConfigResult>() {
        @Override
        public LevelConfigResult createFromParcel(Parcel in) {
            return new LevelConfigResult(in);
        }

        @Override
        public LevelConfigResult[] newArray(int size) {
            return new LevelConfigResult[size];
        }
    };
}

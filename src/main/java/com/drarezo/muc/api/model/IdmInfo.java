/*
 * Stores per-account token strings in multi-process preferences through static helpers, and
 * separately carries three parcelable fields (an int and two strings) on each instance. The static
 * save, getToken, getTokenJson and clear methods share the account-keyed preferences under KEY and
 * ALL_KEY and never touch instance fields. The Parcel constructor reads in the order writeToParcel
 * writes: int, string, string.
 */
package com.drarezo.muc.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.core.prefs.PreferencesProvider;
import com.drarezo.util.McPreferences;

public class IdmInfo implements Parcelable {
    public static final String  KEY = "idm_token_key";
    public static final String  ALL_KEY = "idm_token_all_key";

    public int siamSupport;

    public String siamSsoBridge;

    public String siamtgt;

    /**
     * Both strings are written into the account's preferences; a null or empty account writes
     * nothing and gives no sign of it.
     */
    public static void save(String account, String idmToken, String idmTokenAll) {
        if (!TextUtils.isEmpty(account)) {
            PreferencesProvider.getPreferences(account, McPreferences.MULTI_PROCESS_MODE)
                    .putString(KEY, idmToken).putString(ALL_KEY, idmTokenAll);
        }
    }

    public static String getToken(String account) {
        if (!TextUtils.isEmpty(account)) {
            // Returns the stored token, or "" when none was saved; "" also comes back for a null
            // or empty account, so callers cannot tell the two cases apart.
            return PreferencesProvider.getPreferences(account, McPreferences.MULTI_PROCESS_MODE).getString(KEY, "");
        }
        return "";
    }

    public static String getTokenJson(String account) {
        if (!TextUtils.isEmpty(account)) {
            return PreferencesProvider.getPreferences(account, McPreferences.MULTI_PROCESS_MODE).getString(ALL_KEY, "");
        }
        return "";
    }

    public static void clear(String account) {
        if (!TextUtils.isEmpty(account)) {
            // Only the entry under KEY is removed; a null or empty account makes this a no-op.
            PreferencesProvider.getPreferences(account, McPreferences.MULTI_PROCESS_MODE).remove(KEY);
        }
    }

    public String getSiamSsoBridge() {
        return siamSsoBridge;
    }

    public int getSiamSupport() {
        return siamSupport;
    }

    public String getSiamtgt() {
        return siamtgt;
    }

    public void setSiamSsoBridge(String siamSsoBridge) {
        this.siamSsoBridge = siamSsoBridge;
    }

    public void setSiamSupport(int siamSupport) {
        this.siamSupport = siamSupport;
    }

    public void setSiamtgt(String siamtgt) {
        this.siamtgt = siamtgt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.siamSupport);
        dest.writeString(this.siamSsoBridge);
        dest.writeString(this.siamtgt);
    }

    public IdmInfo() {
    }

    public IdmInfo(Parcel in) {
        this.siamSupport = in.readInt();
        this.siamSsoBridge = in.readString();
        this.siamtgt = in.readString();
    }

    public static final Parcelable.Creator<IdmInfo> CREATOR = new Parcelable.Creator<IdmInfo>() {
        @Override
        public IdmInfo createFromParcel(Parcel source) {
            return new IdmInfo(source);
        }

        @Override
        public IdmInfo[] newArray(int size) {
            return new IdmInfo[size];
        }
    };

    /**
     * Wraps one IdmInfo, possibly null, so it can be handed around as a single object.
     */
    public static class RefreshEvent {
        public IdmInfo idmInfo;

        public RefreshEvent(IdmInfo idmInfo) {
            this.idmInfo = idmInfo;
        }
    }
}

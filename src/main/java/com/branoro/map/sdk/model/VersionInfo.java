/*
 * Holds the latest app version the module store reports and carries it between Android components
 * as a Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR is the entry point Android uses to rebuild instances.
 */
package com.branoro.map.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's latest version as the module store reports it.
 */
public class VersionInfo implements Parcelable {
    private String version;
    private String bundle;
    private String releaseNote;
    private boolean forceUpdate;
    private boolean newVersion;

    public VersionInfo() {
    }

    /**
     * Rebuilds an instance for CREATOR; the reads must follow writeToParcel's order (version,
     * bundle, releaseNote, then the two flags), or values shift into the wrong fields.
     */
    protected VersionInfo(Parcel in) {
        version = in.readString();
        bundle = in.readString();
        releaseNote = in.readString();
        // Booleans travel as ints: any nonzero value reads back as true, matching the 1 or 0
        // written below.
        forceUpdate = in.readInt() != 0;
        newVersion = in.readInt() != 0;
    }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    /** download URL of the package */
    public String getBundle() { return bundle; }
    public void setBundle(String bundle) { this.bundle = bundle; }
    public String getReleaseNote() { return releaseNote; }
    public void setReleaseNote(String releaseNote) { this.releaseNote = releaseNote; }
    public boolean isForceUpdate() { return forceUpdate; }
    public void setForceUpdate(boolean forceUpdate) { this.forceUpdate = forceUpdate; }
    public boolean hasNewVersion() { return newVersion; }
    public void setNewVersion(boolean newVersion) { this.newVersion = newVersion; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(bundle);
        dest.writeString(releaseNote);
        dest.writeInt(forceUpdate ? 1 : 0);
        dest.writeInt(newVersion ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's parcel framework needs this public static field named CREATOR to recreate single
     * instances and arrays.
     */
    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}

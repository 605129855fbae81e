package com.tencent.rtmp;

import android.content.Context;

/**
 * Stand-in for LiteAV's live SDK base (the native live streaming SDK): remembers the licence it is
 * handed; there is no licence server here.
 */
public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    public String licenceUrl;
    public String licenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }
}

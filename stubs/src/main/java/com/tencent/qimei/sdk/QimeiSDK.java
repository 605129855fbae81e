// Stand-in for the device-identifier SDK (Qimei): without its server no identifier is issued, so
// init reports failure and getQimei never answers.
package com.tencent.qimei.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class QimeiSDK implements IQimeiSDK {
    private static final Map<String, QimeiSDK> INSTANCES = new HashMap<>();

    private final Strategy strategy = new Strategy() {
        @Override public Strategy enableOAID(boolean enable) { return this; }
        @Override public Strategy enableIMEI(boolean enable) { return this; }
        @Override public Strategy enableIMSI(boolean enable) { return this; }
        @Override public Strategy enableAndroidId(boolean enable) { return this; }
        @Override public Strategy enableMAC(boolean enable) { return this; }
        @Override public Strategy enableCid(boolean enable) { return this; }
    };

    private QimeiSDK() {
    }

    public static synchronized IQimeiSDK getInstance(String appKey) {
        QimeiSDK sdk = INSTANCES.get(appKey);
        if (sdk == null) {
            sdk = new QimeiSDK();
            INSTANCES.put(appKey, sdk);
        }
        return sdk;
    }

    @Override
    public IQimeiSDK setAppVersion(String appVersion) {
        return this;
    }

    @Override
    public Strategy getStrategy() {
        return strategy;
    }

    @Override
    public boolean init(Context context) {
        // Always false, and getQimei below never calls its listener, so no identifier ever
        // arrives; the SDK reports one once its server answers.
        return false;
    }

    @Override
    public void getQimei(IAsyncQimeiListener listener) {
    }
}

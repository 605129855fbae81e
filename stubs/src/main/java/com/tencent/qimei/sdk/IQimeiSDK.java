// Stand-in for the device-identifier SDK (Qimei): its identifier server is a host that can't be
// reached here.
package com.tencent.qimei.sdk;

import android.content.Context;

public interface IQimeiSDK {

    interface Strategy {
        Strategy enableOAID(boolean enable);

        Strategy enableIMEI(boolean enable);

        Strategy enableIMSI(boolean enable);

        Strategy enableAndroidId(boolean enable);

        Strategy enableMAC(boolean enable);

        Strategy enableCid(boolean enable);
    }

    interface IAsyncQimeiListener {
        void onQimeiDispatch(Qimei qimei);
    }

    IQimeiSDK setAppVersion(String appVersion);

    Strategy getStrategy();

    boolean init(Context context);

    void getQimei(IAsyncQimeiListener listener);
}

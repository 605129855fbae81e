package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Alipay SDK (it hands the order to the Alipay app, which is not here): called members only. */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Without the Alipay app the SDK answers 6002 (network/app unavailable). */
    public Map<String, String> payV2(String info, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}

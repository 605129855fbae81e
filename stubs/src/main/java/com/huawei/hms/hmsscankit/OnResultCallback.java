package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Stands in for the HMS Scan Kit (a vendor SDK with a native decoder, not served): told what the
 * camera view decoded.
 */
public interface OnResultCallback {
    void onResult(HmsScan[] results);
}

package com.huawei.hms.ml.scan;

/**
 * Stands in for the HMS Scan Kit's scan result base (not served): the scan type constants.
 */
public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
}

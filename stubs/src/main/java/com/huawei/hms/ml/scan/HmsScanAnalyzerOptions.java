package com.huawei.hms.ml.scan;

/**
 * Stands in for the HMS Scan Kit's decoder options (not served): all formats.
 */
public class HmsScanAnalyzerOptions {

    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}

package com.tencent.youtu;

import android.util.Log;

/**
 * Settings shared by the beauty effects: where their LUT pictures lie and where they log.
 */
public class YTParvati {

    public interface LogCallback {
        void onPrintInfo(String tag, String info);
    }

    /**
     * Folder of the LUT pictures, ending with a separator; the host sets it before the first
     * frame.
     */
    public static String LUT_PATH = "";

    public static LogCallback logCB = new LogCallback() {
        @Override
        public void onPrintInfo(String tag, String info) {
            Log.i(tag, info);
        }
    };
}

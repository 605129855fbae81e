package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the TBS file reader SDK (Tencent's document engine, native and fetched at run
 * time; not served). It accepts the office and text types the engine reads once initEngine has
 * run, records what openFileReader was handed, and puts the file name in the container in place
 * of the rendered document.
 */
public class TbsFileInterfaceImpl {
    public static final int FILE_READER_WINDOW_TYPE_VIEW = 1;
    private static final Set<String> TYPES = new HashSet<>(Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "pdf"));
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();
    private static boolean sEngineReady;
    private static String sProviderSetting;

    /** The last bundle handed to openFileReader (for tests and the start example). */
    public Bundle lastOpened;

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void initEngine(Context context) {
        sEngineReady = true;
    }

    public static void setProviderSetting(String provider) {
        sProviderSetting = provider;
    }

    public static String getProviderSetting() {
        return sProviderSetting;
    }

    public static boolean canOpenFile(String ext) {
        return sEngineReady && ext != null && TYPES.contains(ext.toLowerCase(Locale.ROOT));
    }

    public int openFileReader(Context context, Bundle bundle, ITbsReaderCallback callback, FrameLayout container) {
        lastOpened = bundle;
        if (container != null) {
            TextView view = new TextView(context);
            view.setText(bundle.getString("filePath"));
            container.removeAllViews();
            container.addView(view);
        }
        return 0;
    }
}

package com.drarezo.onlinewps;

import com.drarezo.util.BuildConfigHelper;

/** Whether online WPS document editing is offered (the server's setting). */
public final class OnLineWpsHelper {
    public static final Companion Companion = new Companion();
    private static final java.util.Set<String> OFFICE = new java.util.HashSet<>(java.util.Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx"));

    private OnLineWpsHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean suit() {
            return BuildConfigHelper.Companion.bool("f_online_wps", false);
        }

        /** Whether a file of this extension can be sent on for online editing. */
        public boolean isSupportOnLineWps(String extension) {
            return suit() && extension != null && OFFICE.contains(extension.toLowerCase(java.util.Locale.ROOT));
        }
    }
}

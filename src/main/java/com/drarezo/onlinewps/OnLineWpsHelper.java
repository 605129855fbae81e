package com.drarezo.onlinewps;

import com.drarezo.util.BuildConfigHelper;

/** Whether online WPS document editing is offered (the server's setting). */
public final class OnLineWpsHelper {
    public static final Companion Companion = new Companion();

    private OnLineWpsHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean suit() {
            return BuildConfigHelper.Companion.bool("f_online_wps", false);
        }
    }
}

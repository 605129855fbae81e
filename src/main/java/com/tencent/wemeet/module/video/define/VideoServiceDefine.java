/*
 * Holds integer codes for video service calls and events, each beside an empty source-only marker
 * annotation; both codes are zero.
 */
package com.tencent.wemeet.module.video.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoServiceDefine {
    public static final int kCallFuncTest = 0;

    public static final int kEventTestProperty = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }
}

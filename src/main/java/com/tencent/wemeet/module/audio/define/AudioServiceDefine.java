/*
 * Defines zero-valued int constants for an audio service event and call function, with empty
 * annotations kept only in source.
 */
package com.tencent.wemeet.module.audio.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioServiceDefine {
    public static final int kEventTestProperty = 0;
    public static final int kCallFuncTest = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {
    }
}

/*
 * Holds int codes for a call function and an event. Both are zero, and each is followed by an
 * empty annotation that is kept only in source.
 */
package com.tencent.wemeet.module.docs.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DocsServiceDefine {
    public static final int kCallFuncTest = 0;
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {
    }

    public static final int kEventTestProperty = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }
}

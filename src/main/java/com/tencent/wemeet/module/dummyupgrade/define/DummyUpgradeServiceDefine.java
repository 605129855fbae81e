/*
 * Holds int codes for a call function and an event. Both are zero, and each is followed by an
 * empty annotation that is kept only in source, so nothing of it reaches the runtime.
 */
package com.tencent.wemeet.module.dummyupgrade.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DummyUpgradeServiceDefine {
    public static final int kCallFuncTest = 0;
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {
    }

    public static final int kEventTestProperty = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }
}

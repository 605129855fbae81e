/*
 * Declares integer codes for breakout room events, call functions and service types. They are
 * grouped by source-retained IntDef annotations that lint uses to check arguments, and these
 * annotations are discarded at compile time.
 */
package com.tencent.wemeet.module.breakoutroom.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BreakoutRoomServiceDefine {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
    })
    public @interface Event{}

    public static final int kEventTestProperty = 0;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
    })
    public @interface CallFunc{}

    public static final int kCallFuncTest = 0;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            kNavigateService,
            kExtensionViewService,
    })
    public @interface ServiceType {
    }

    public static final int kServiceRouter = 0;
    public static final int kNavigateService = 1;
    public static final int kExtensionViewService = 2;
}

/*
 * Declares a service's event code and callable-function code, both 0, each under a source-retained
 * IntDef annotation so lint can check int arguments against it.
 */
package com.tencent.wemeet.module.videobeauty.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoBeautyServiceDefine {

    public static final int kEventTestProperty = 0;

    @IntDef({
            kEventTestProperty
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }

    public static final int kCallFuncTest = 0;


    @IntDef({
            kCallFuncTest,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {
    }
}

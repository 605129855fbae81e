/*
 * Holds the integer codes for the proxy service's call functions and events. Each code is 0 and is
 * typed by its own source-retained IntDef, so values from the two sets must not be mixed.
 */
package com.tencent.wemeet.module.proxy.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProxyServiceDefine {
    @IntDef(value = {
            kCallFuncTest
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {}
    public static final int kCallFuncTest = 0;

    @IntDef(value = {
            kEventTestProperty
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {}
    public static final int kEventTestProperty = 0;
}

/*
 * Holds integer codes for record service events and call functions, each with a source-only
 * annotation that lint can use to check int parameters.
 */
package com.tencent.wemeet.module.record.define;

import androidx.annotation.IntDef;

import java.lang.annotation.RetentionPolicy;

public class RecordServiceDefine {

    @IntDef()
    @java.lang.annotation.Retention(RetentionPolicy.SOURCE)
    public @interface Event {}
    @IntDef()
    @java.lang.annotation.Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {}

    public final static int kEventTestProperty = 0;
    public final static int kCallFuncTest = 0;

}

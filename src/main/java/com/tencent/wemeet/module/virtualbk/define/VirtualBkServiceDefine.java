/*
 * Declares a service's event code and callable-function code, both 0, each wrapped in a
 * source-retained IntDef annotation so lint flags other int values passed where these are
 * expected.
 */
package com.tencent.wemeet.module.virtualbk.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VirtualBkServiceDefine {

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

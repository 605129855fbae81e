/*
 * Declares int codes for settings service calls and events. Each group is tied to a
 * source-retained IntDef, so lint flags values outside its list at call sites. Both codes are
 * currently 0.
 */
package com.tencent.wemeet.module.settings.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingsServiceDefine {

    @IntDef(flag = false, value = {
            kCallFuncTest
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {
    }

    public static final int kCallFuncTest = 0;

    @IntDef(flag = false, value = {
            kEventTestProperty
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }

    public static final int kEventTestProperty = 0;
}

/*
 * Declares int constants for service calls and events, each with a source-retained IntDef
 * annotation that lets lint check annotated int values but leaves nothing in bytecode.
 */
package com.tencent.wemeet.module.companycontacts.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CompanyContactsService中一些定义
 */
public class CompanyContactsServiceDefine {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({kCallFuncTest})
    public @interface CallFunc {
    }

    public static final int kCallFuncTest = 0;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({kEventTestProperty})
    public @interface Event {
    }

    public static final int kEventTestProperty = 0;

}

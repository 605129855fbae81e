/*
 * Declares two source-only marker annotations, dropped at compile time, alongside an integer call
 * identifier and an integer event identifier that share the value zero.
 */
package com.tencent.wemeet.module.questionanswer.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QuestionAnswerServiceDefine {

    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }


    public static final int kCallFuncTest = 0;
    public static final int kEventTestProperty = 0;

}

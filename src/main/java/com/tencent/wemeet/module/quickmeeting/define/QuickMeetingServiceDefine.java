/*
 * Declares the integer codes for QuickMeeting service calls and events, each tied to a
 * source-retained IntDef so lint can check int arguments.
 */
package com.tencent.wemeet.module.quickmeeting.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @file QuickMeetingServiceDefine.java
 * @brief "QuickMeeting"的服务常量声明
 */
public class QuickMeetingServiceDefine {
    /**
     * @brief 方法(CallFunc)代码
     */
    @IntDef({
            // 测试方法
            kCallFuncTest,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {
    }

    public static final int kCallFuncTest = 0x00000000;

    /**
     * @brief 事件(Event)代码
     */
    @IntDef({
            // 测试属性
            kEventTestProperty,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {
    }

    /**
     * This shares the value 0 with kCallFuncTest, so a code is meaningful only within its own
     * group.
     */
    public static final int kEventTestProperty = 0x00000000;
}

package com.tencent.wemeet.module.joinmeeting.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加入会议模块的 service 定义
 */
public class JoinMeetingServiceDefine {
    // CallFunc 列表
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            kCallFuncTest
    })
    public @interface CallFunc {
    }

    // - 测试 call function
    public static final int kCallFuncTest = 0;

    // Event 列表
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            kEventTestProperty
    })
    public @interface Event {
    }

    // - 测试 event property
    public static final int kEventTestProperty = 0;

}

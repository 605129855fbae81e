/*
 * Declares integer ids for a service's events and callable functions. Each group comes with an
 * IntDef annotation kept only in source, so lint can check int arguments against that group's
 * constants. Both groups use 0, so an id is unique only within its own group.
 */
package com.tencent.wemeet.module.redpacket.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RedPacketServiceDefine {
    /* 定义 service 提供的事件的id */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            kEventTestProperty,
    })
    public @interface Event {
    }
    // 测试
    public static final int kEventTestProperty=0;

    /* 定义 service 提供的函数id */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            kCallFuncTest,
    })
    public @interface CallFunc {
    }
    // 测试
    public static final int kCallFuncTest=0;
}

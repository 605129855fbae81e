/*
 * Holds integer ids for service call functions and events, plus two marker annotations kept only
 * in source.
 */
package com.tencent.wemeet.module.meetingroom.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MeetingRoomServiceDefine {
    public static final int kCallFuncTest = 0;
    public static final int kEventTestProperty = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface CallFunc {}
}

/*
 * Numbered codes for the in-meeting service, split into request codes and callback codes. Each
 * value only has to be unique within its own nested object.
 */
package com.tencent.wemeet.tmsdk.ipc

/**
 * 会议中服务的常量 自定义IPC服务模块的时候参考把每个行为都标上独一无二的数字
 */
object InMeetingServiceConst {

    /**
     * 当前服务请求行为类型，每种类型是个标识，区分每个不同的功能（回调行为定义）
     */
    object Action {

        /**
         * 离开会议 标识数字为 1
         */
        const val LEAVE_MEETING = 1

        /**
         * 是否开启有人邀请你入会的回调 标识数字为 2
         */
        const val ENABLE_INVITE_CALLBACK = 2
        /**
         * Request code 3, separate from Callback code 3 below.
         */
        const val ENABLE_MEETING_INFO_CALLBACK = 3
        /**
         * Same number as SET_CALLBACK in the pre-meeting codes; they do not clash because each
         * service reads only its own codes.
         */
        const val SET_CALLBACK = 4
    }

    /**
     * 当前服务回调类型，每种类型是个标识，区分每个不同的回调信息（回调行为定义）
     */
    object Callback {
        /**
         * 离开会议结果的回调
         */
        const val LEAVE_MEETING_RESULT = 1
        /**
         * Callback code 2, separate from request code 2.
         */
        const val INVITE_CALLBACK = 2

        const val MEETING_INFO_CALLBACK = 3
    }
}

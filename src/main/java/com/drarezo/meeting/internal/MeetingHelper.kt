/*
 * Passes login, logout, start and join requests to TencentMeetingSdk and keeps the entry's status
 * arg and result callback as shared object state. release clears that state and sets the SDK
 * status back to IDLE. The remaining helpers read resources, show toasts and log under one tag
 * through MeetingSdk's Android context.
 */
package com.drarezo.meeting.internal

import android.content.Context
import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingCallback
import com.drarezo.meeting.MeetingParams
import com.drarezo.meeting.MeetingSdk
import com.drarezo.tencent.meeting.TencentMeetingSdk
import com.drarezo.util.ToastUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 *Description 腾讯会议辅助类
 */
object MeetingHelper {

    /**
     * 存放入口当前的会议Arg
     */
    var curMeetingStatusArg = AtomicInteger(-1)

    /**
     * 保留回调，当前会议结果回调
     */
    var curMeetinglistener: MeetingCallback? = null

    /**
     * Only the callback reaches autoLogin; context, account and token are ignored.
     */
    fun login(context: Context?, account: String?, token: String?, callback: MeetingCallback) {
        TencentMeetingSdk.autoLogin(callback)
    }

    /**
     * Leaves the meeting first, then logs out of the SDK.
     */
    fun logout(context: Context?) {
        TencentMeetingSdk.leaveMeeting()
        TencentMeetingSdk.loginOut()
    }

    fun kickedOut(context: Context?) {
        logout(context)
    }


    /**
     * Takes the same path as join, and context is not used.
     */
    fun start(
        context: Context,
        meetingParams: MeetingParams,
        callback: MeetingCallback?
    ) {
        TencentMeetingSdk.startOrJoinMeeting(meetingParams, callback)
    }

    fun join(
        context: Context,
        meetingParams: MeetingParams,
        callback: MeetingCallback?
    ) {
        TencentMeetingSdk.startOrJoinMeeting(meetingParams, callback)
    }

    fun returnMeeting() {

    }

    fun release() {
        MeetingSdk.setMeetingId(null)
        // -1 is the arg's starting value, so this puts it back to its initial state.
        curMeetingStatusArg.set(-1)
        curMeetinglistener = null
        MeetingSdk.setMeetingStatus(MeetingSdk.MeetingStatus.IDLE)
    }

    fun integer(resId: Int): Int? {
        return MeetingSdk.androidContext()?.resources?.getInteger(resId)
    }

    fun string(resId: Int): String? {
        return MeetingSdk.androidContext()?.getString(resId)
    }

    fun toast(msg: String) {
        // The !! throws a NullPointerException if androidContext() returns null.
        ToastUtils.showShort(MeetingSdk.androidContext()!!, msg)
    }

    fun toast(resultCode: Int, resultMsg: String) {
        toast("[$resultCode]$resultMsg")
    }

    fun logInfo(msg: String) {
        MLog.d("TencentMeetingSdk", msg)
    }

    fun logError(msg: String) {
        MLog.e("TencentMeetingSdk", msg)
    }

}

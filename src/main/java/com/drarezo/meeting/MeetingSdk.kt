/*
 * Serves as the app-wide entry point for meetings. onCreate stores the host MeetingContext and
 * hands it to TencentMeetingSdk, while login, join, logout and release are forwarded to
 * MeetingHelper. Init state is read back from TencentMeetingSdk. The current meeting id, mx
 * meeting id and status live in MMKVExtension's memoryKV under the KEY_ constants, reached through
 * the stored context. onCreate must therefore run before any of those setters or getters, because
 * they dereference androidContext() with !!.
 */
package com.drarezo.meeting

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import com.drarezo.meeting.internal.MeetingHelper
import com.drarezo.tencent.meeting.TencentMeetingSdk
import com.drarezo.util.MMKVExtension

@SuppressLint("StaticFieldLeak")
object MeetingSdk {
    /**
     * Renaming any of these keys stops reads from finding values written under the old key.
     */
    const val KEY_CURRENT_MEETING_ID = "key_currenet_meeting_id"
    const val KEY_MEETING_STATUS = "key_meeting_status"
    const val KEY_CURRENT_MX_MEETING_ID = "key_current_mx_meeting_id"

    private var context: MeetingContext? = null
    var loginSuccess = false
    var loginErrorMsg: String? = null
    private var account: Any? = null


    @JvmStatic
    fun onCreate(ctx: MeetingContext) {
        // Stored first, so androidContext() and the storage calls work once
        // TencentMeetingSdk.onCreate has run.
        this.context = ctx
        TencentMeetingSdk.onCreate(ctx)
    }

    fun onCreate(callback: MeetingCallback) {
    }

    /**
     * 向激活的SDK中设置初始化信息
     *
     * @param userId      用户id
     * @param accessToken 用户Token
     * @param userName    用户昵称
     */
    @JvmStatic
    fun initMeetingSdk(userId: String, accessToken: String, userName: String) {
        TencentMeetingSdk.getTencentSdkInfo(userId, accessToken, userName)
    }

    @JvmStatic
    fun androidContext(): Context? {
        return context?.context()
    }

    @JvmStatic
    fun context(): MeetingContext? {
        return context
    }


    fun uid(): String? {
        return context?.uid()
    }


    @JvmStatic
    fun login(context: Context?, account: String?, token: String?, callback: MeetingCallback) {
        MeetingHelper.login(context, account, token, callback)
    }

    fun loginZhumu(email: String?, pwd: String?, callback: MeetingCallback) {
    }

    @JvmStatic
    fun join(context: Context, meetingParams: MeetingParams, callback: MeetingCallback?) {
        MeetingHelper.join(context, meetingParams, callback)
    }

    @JvmStatic
    fun logout() {
        // Passes null to MeetingHelper when onCreate has not run.
        MeetingHelper.logout(context()?.context())
    }


    @JvmStatic
    fun kickedOut() {
        MeetingHelper.kickedOut(context()?.context())
    }

    @JvmStatic
    fun isInit(): Boolean {
        return TencentMeetingSdk.isInitialized()
    }

    @JvmStatic
    fun refreshAccountInfo(account: Any?) {
        this.account = account
    }

    @JvmStatic
    fun showWirelessScreen() {
        TencentMeetingSdk.showScreenCastView()
    }

    fun release() {
        MeetingHelper.release()
    }

    @JvmStatic
    fun currentMeetingInfo(callback: MeetingCallback) {
        // Reports success at once with a null result; nothing is looked up here.
        callback.onSccess(null)
    }

    //返回会议
    fun returnMeeting() {
        MeetingHelper.returnMeeting()
    }



    fun setMeetingId(meetingId: String?) {
        MMKVExtension.memoryKV().putString(androidContext()!!, KEY_CURRENT_MEETING_ID, meetingId)
    }

    fun currentMeetingId(): String? {
        return MMKVExtension.memoryKV().getString(androidContext()!!, KEY_CURRENT_MEETING_ID,null)
    }


    fun setMeetingStatus(meetingStatus: MeetingStatus) {
        MMKVExtension.memoryKV().putString(androidContext()!!, KEY_MEETING_STATUS, meetingStatus.name)
    }


    /**
     * Reads the stored name and matches it to a constant. A stored "MINIMIZED" returns MINIMIZED,
     * a missing key yields "IDLE" through the default, and any other string falls through to IDLE.
     */
    fun currentMeetingStatus(): MeetingStatus {
        MeetingStatus.values().forEach {
            if (it.name == MMKVExtension.memoryKV().getString(androidContext()!!, KEY_MEETING_STATUS, MeetingStatus.IDLE.name)) {
                return it
            }
        }
        return MeetingStatus.IDLE
    }

    fun setMxMeetingId(meetingId: String?) {
        MMKVExtension.memoryKV().putString(androidContext()!!, KEY_CURRENT_MX_MEETING_ID, meetingId)
    }

    fun currentMxMeetingId(): String?  {
        return MMKVExtension.memoryKV().getString(androidContext()!!, KEY_CURRENT_MX_MEETING_ID,null)
    }

    fun leaveMeeting() {
        TencentMeetingSdk.leaveMeeting()
    }

    @JvmStatic
    fun initSuccess(): Boolean {
        // True when initializeError is null or empty, because TextUtils.isEmpty treats both the
        // same.
        return TextUtils.isEmpty(TencentMeetingSdk.initializeError)
    }


    @JvmStatic
    fun initErrorMsg(): String {
        return TencentMeetingSdk.initializeError
    }

    /**
     * Stored by name, so renaming a constant makes values stored earlier read back as IDLE.
     */
    enum class MeetingStatus {
        IDLE, IN_MEETING,MINIMIZED
    }

}

/*
 * Login callback: on success it sets the SDK-wide loginSuccess flag and asks the activity to fetch
 * user info for the stored account; on failure it only calls the base class's onFailed.
 */
package com.drarezo.meeting.ui

import android.content.Context

import com.drarezo.meeting.MeetingCallback
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.model.AccountInfo

class ZhuMuLoginCallback(private val activity: McMeetingActivity, private val info: AccountInfo, context: Context, loadingMessage: String) : MeetingCallback(context, loadingMessage) {

    override fun onSccess(resultData: Void?) {
        MeetingSdk.loginSuccess = true
        activity.getZhumuUserInfo(info)
    }

    override fun onFailed(resultCode: Int, resultMsg: String) {
        super.onFailed(resultCode, resultMsg)
    }

}

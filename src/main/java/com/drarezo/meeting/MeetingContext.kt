/*
 * Declares what the host app supplies to the meeting layer: contexts, keys, credentials and user
 * identity, plus UI and navigation hooks. MeetingSdk keeps the implementation it gets in onCreate
 * and reads context() for its storage calls.
 */
package com.drarezo.meeting

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

interface MeetingContext {

    fun androidContext(): Context?
    fun context(): Context
    fun neAppkey(): String?
    fun bizSdkKey(): String?
    fun bizChannelId(): String?
    fun accessToken(): String?
    fun uid(): String?
    fun displayName(): String?

    fun tencentSdkId(): String?

    @Deprecated(message = "groupChat")
    fun groupChat(groupId: String, meetingId: String)

    @Deprecated(message = "singleChat")
    fun singleChat(toUid: String, meetingId: String)

    fun baseUrl(): String
    fun showPermissionSettingDialog(fragmentManager: FragmentManager, permission: String)

    fun loadProfile(textView: TextView, message: Any) {}

    fun loadProfile(imageView: ImageView, message: Any) {}

    fun inviteOther(meetingId: String?, mxMeetingId: String?)
    fun endMeeting(meetingId: String) {}

    /**
     * Both defaults return an empty string unless an implementation overrides them.
     */
    fun zhuMuSdkKey(): String? { return "" }
    fun zhuMuSdkSecret(): String? { return ""  }
    fun minimizedMeeting(meetingId: String?)
}

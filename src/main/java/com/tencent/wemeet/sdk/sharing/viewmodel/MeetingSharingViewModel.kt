package com.tencent.wemeet.sdk.sharing.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharingFactory
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.util.CalendarUtil
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.EmailUtil
import com.tencent.wemeet.sdk.util.MsgUtil
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem

/**
 * The meeting sharing view model of a share sheet opened from [from] (0 schedule, 1 in meeting,
 * 2 host controls). The user's choice goes to the core with the meeting; the core composes the
 * invitation and answers with what the device does: the text to copy, the message, mail or
 * calendar event for the app the user picked ([item]), the number to dial, or the parameters of
 * the app sharing that [shareToApp]'s callback sends.
 */
class MeetingSharingViewModel(private val activity: Activity, private val from: Int) :
    StatefulViewModel(ModuleRuntime.app, VIEW_MODEL_TYPE) {

    interface MeetingSharingCallback {
        fun onSharingCreate(sharing: Sharing, isInMeeting: Boolean)
    }

    /** The app the user picked in the sheet (calendar, mail or message app). */
    var item: ShareActionSheetItem? = null

    /** Who a message or mail goes to, when the sheet was opened for chosen invitees. */
    private var mToReceivers: Array<String>? = null

    fun setMToReceivers(receivers: Array<String>?) {
        mToReceivers = receivers
    }

    private var sharingCallback: MeetingSharingCallback? = null

    init {
        bindProp(PROP_INVITATION) { newValue, _ -> onInvitation(newValue.asMap()) }
    }

    fun copyMeetingInvitation(meetingItem: Variant.Map?) = request(ACTION_COPY, meetingItem, "0")

    fun dialMeetingInvitation(meetingItem: Variant.Map?) = request(ACTION_DIAL, meetingItem, "0")

    fun handleShareByQr(meetingItem: Variant.Map?) = request(ACTION_QR, meetingItem, "0")

    @JvmOverloads
    fun handleShareToCalendar(meetingItem: Variant.Map?, scene: String = "0") = request(ACTION_CALENDAR, meetingItem, scene)

    @JvmOverloads
    fun handleShareToEmail(meetingItem: Variant.Map?, scene: String = "0") = request(ACTION_EMAIL, meetingItem, scene)

    @JvmOverloads
    fun handleShareToSms(meetingItem: Variant.Map?, scene: String = "0") = request(ACTION_SMS, meetingItem, scene)

    fun shareToApp(targetApp: Int, meetingItem: Variant.Map?, callback: MeetingSharingCallback) {
        sharingCallback = callback
        handle(ACTION_SHARE_TO_APP, params(meetingItem, "0").apply { set("target_app", targetApp) })
    }

    private fun request(action: Int, meetingItem: Variant.Map?, scene: String) {
        handle(action, params(meetingItem, scene))
    }

    private fun params(meetingItem: Variant.Map?, scene: String): Variant.Map = Variant.ofMap(
        "from" to from,
        "scene" to scene,
        "meeting_item" to (meetingItem?.copy() ?: Variant.newMap()),
        "app_label" to (item?.label ?: "")
    )

    /** The core's answer: [action] says which of the requests above it answers. */
    private fun onInvitation(answer: Variant.Map) {
        val text = answer.getString("invitation")
        val subject = answer.getString("subject")
        val receivers = mToReceivers
        when (answer.getInt("action")) {
            ACTION_COPY -> ClipboardUtil.copyTextToClipboard(activity, text)
            ACTION_SMS -> MsgUtil.composeMsg(activity, text, answer.getString("package_name"), answer.getString("class_name"), receivers)
            ACTION_EMAIL -> EmailUtil.composeEmail(activity, receivers, subject, text, answer.getString("package_name"), answer.getString("class_name"))
            ACTION_CALENDAR -> CalendarUtil.addEventByIntent(
                activity, subject, answer.getString("location"),
                answer.getInteger("begin_time") * 1000, answer.getInteger("end_time") * 1000, text,
                answer.getString("package_name"), answer.getString("class_name"), receivers, null
            )
            ACTION_DIAL -> activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(answer.getString("one_mobile_dial_str")))))
            ACTION_SHARE_TO_APP -> sharingCallback?.onSharingCreate(
                WebpageSharingFactory.create(
                    answer.getInt("share_type"),
                    SharingParams(
                        title = subject,
                        summary = text,
                        url = answer.getString("url"),
                        thumb = Thumb(THUMB_NAME, ModuleBase.appLogoRes),
                        packageName = activity.packageName,
                        appName = PackageUtil.getAppName(activity),
                        message = text
                    )
                ),
                answer.getBoolean("in_meeting")
            )
        }
    }

    companion object {
        /** The core's view-model type of meeting sharing (no caller names it: assumed). */
        const val VIEW_MODEL_TYPE = 604

        const val PROP_INVITATION = 60402

        const val ACTION_COPY = 1
        const val ACTION_SMS = 2
        const val ACTION_EMAIL = 3
        const val ACTION_CALENDAR = 4
        const val ACTION_DIAL = 5
        const val ACTION_QR = 6
        const val ACTION_SHARE_TO_APP = 7

        private const val THUMB_NAME = "meeting_share_thumb"
    }
}

package com.tencent.wemeet.sdk.sharing.viewmodel

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharingFactory
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem
import java.lang.ref.WeakReference

/**
 * The meeting sharing sheet's view model (the app module's): the core writes the meeting's
 * invitation for each way of sharing it (an app, the clipboard, SMS, mail, calendar, the QR page,
 * the phone invite); this side hands the written invitation to the chosen app.
 * No caller names this view model's type, actions or properties: the numbers below are assumed.
 */
class MeetingSharingViewModel(activity: Activity, private val from: Int) : StatefulViewModel(ModuleRuntime.app, TYPE) {

    /** Told of the sharing made for the chosen app, before it is sent. */
    interface MeetingSharingCallback {
        fun onSharingCreate(sharing: Sharing, isInMeeting: Boolean)
    }

    /** The sheet item the next SMS, mail or calendar share was picked from. */
    var item: ShareActionSheetItem? = null

    private val activityRef = WeakReference(activity)
    private var pendingApp: Int = 0
    private var pendingCallback: MeetingSharingCallback? = null

    init {
        bindProp(PROP_INVITATION) { newValue, _ -> onInvitation(newValue.asMap()) }
    }

    /** Binds [prop] to a handler of its new and old value. */
    fun bindProp(prop: Int, handler: (newValue: Variant, oldValue: Variant) -> Unit) {
        bindProp(prop, object : PropChangedHandler {
            override fun handlePropChanged(newValue: Variant, oldValue: Variant) = handler(newValue, oldValue)
        })
    }

    fun shareToApp(targetApp: Int, meetingItem: Variant.Map?, callback: MeetingSharingCallback) {
        pendingApp = targetApp
        pendingCallback = callback
        request(WAY_APP, meetingItem, "target_app" to targetApp)
    }

    fun copyMeetingInvitation(meetingItem: Variant.Map?) = request(WAY_COPY, meetingItem)

    fun dialMeetingInvitation(meetingItem: Variant.Map?) = request(WAY_DIAL, meetingItem)

    fun handleShareToSms(meetingItem: Variant.Map?) = request(WAY_SMS, meetingItem)

    fun handleShareToEmail(meetingItem: Variant.Map?) = request(WAY_EMAIL, meetingItem)

    fun handleShareToCalendar(meetingItem: Variant.Map?) = request(WAY_CALENDAR, meetingItem)

    fun handleShareByQr(meetingItem: Variant.Map?) = request(WAY_QR, meetingItem)

    private fun request(way: Int, meetingItem: Variant.Map?, vararg extra: Pair<String, Any?>) {
        handle(ACTION_SHARE, Variant.ofMap(
            "way" to way,
            "from" to from,
            "meeting_item" to (meetingItem?.copy()?.variant ?: Variant.ofMap().variant),
            *extra
        ))
    }

    /** The invitation the core wrote for one way of sharing ("way", "title", "summary", "url", "text"). */
    private fun onInvitation(invitation: Variant.Map) {
        val activity = activityRef.get() ?: return
        val text = invitation.getString("text")
        when (invitation.getInt("way")) {
            WAY_APP -> {
                val callback = pendingCallback ?: return
                pendingCallback = null
                val params = SharingParams(
                    title = invitation.getString("title"),
                    summary = invitation.getString("summary"),
                    url = invitation.getString("url"),
                    thumb = Thumb("thumb", ModuleBase.appLogoRes),
                    packageName = activity.packageName,
                    appName = activity.getString(ModuleBase.appName),
                    message = text
                )
                callback.onSharingCreate(WebpageSharingFactory.create(pendingApp, params), invitation.getBoolean("is_in_meeting"))
            }
            WAY_COPY -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("invitation", text))
            }
            WAY_SMS -> activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text))
            WAY_EMAIL -> activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, invitation.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, text))
            WAY_CALENDAR -> activity.startActivity(Intent(Intent.ACTION_INSERT, Uri.parse("content://com.android.calendar/events"))
                .putExtra("title", invitation.getString("title"))
                .putExtra("description", text))
        }
    }

    companion object {
        const val TYPE = 95
        const val ACTION_SHARE = 1
        const val PROP_INVITATION = 950001
        const val WAY_APP = 1
        const val WAY_COPY = 2
        const val WAY_DIAL = 3
        const val WAY_SMS = 4
        const val WAY_EMAIL = 5
        const val WAY_CALENDAR = 6
        const val WAY_QR = 7
    }
}

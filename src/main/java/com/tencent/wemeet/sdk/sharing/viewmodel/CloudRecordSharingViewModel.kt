/*
 * Passes the cloud record share sheet's requests to the core's "record" module view model of type
 * 3. setShareData hands over the sheet's record data. Copy, SMS and e-mail are sent to the core,
 * and their callback runs right after. shareToApp also tells the core, then builds a web page
 * Sharing from the item's title, summary and url and returns it through its callback. setItem
 * stores the picked tool, whose label SMS and e-mail requests carry.
 */
package com.tencent.wemeet.sdk.sharing.viewmodel

import android.app.Activity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.WebpageSharingFactory
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem
import java.lang.ref.WeakReference

/**
 * The cloud record's share sheet view model (record module, share setting type 3): the sheet's
 * record data and the chosen tool (copy, SMS, e-mail) go to the core, which holds the record's
 * link and text; an app sharing is built from the record's title, summary and link.
 */
class CloudRecordSharingViewModel(activity: Activity) :
    StatefulViewModel(ModuleRuntimeRegistry.getOrThrow(MODULE_NAME), VIEW_MODEL_TYPE) {

    /**
     * Called right after a copy, SMS or e-mail request is handed to the core, without waiting for
     * any answer.
     */
    interface CloudRecordSharingOtherCallback {
        fun onSharingActionExe()
    }

    /**
     * Receives the web page sharing that shareToApp builds.
     */
    interface CloudRecordSharingAppCallback {
        fun onSharingCreate(sharing: Sharing)
    }

    companion object {
        const val MODULE_NAME = "record"
        const val VIEW_MODEL_TYPE = 3

        // action numbers assumed: no caller names them
        const val ACTION_SET_SHARE_DATA = 1
        const val ACTION_COPY_LINK = 2
        const val ACTION_SHARE_TO_SMS = 3
        const val ACTION_SHARE_TO_EMAIL = 4
        const val ACTION_SHARE_TO_APP = 5
    }

    /**
     * Held weakly so this view model does not keep a closed activity alive; shareToApp stops after
     * telling the core once the activity is gone.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Set by setItem and read only by toolParams, so only SMS and e-mail requests carry its label.
     */
    private var item: ShareActionSheetItem? = null

    fun setShareData(data: Variant.Map) {
        handle(ACTION_SET_SHARE_DATA, data)
    }

    /** The tool item the user picked (the SMS or e-mail app). */
    fun setItem(item: ShareActionSheetItem) {
        this.item = item
    }

    fun copyCopyLink(meetingItem: Variant.Map?, callback: CloudRecordSharingOtherCallback) {
        // Copy sends the bare item map (an empty one for null), while SMS and e-mail wrap it under
        // "item".
        handle(ACTION_COPY_LINK, meetingItem ?: Variant.newMap())
        callback.onSharingActionExe()
    }

    fun handleShareToSms(meetingItem: Variant.Map?, callback: CloudRecordSharingOtherCallback) {
        handle(ACTION_SHARE_TO_SMS, toolParams(meetingItem))
        callback.onSharingActionExe()
    }

    fun handleShareToEmail(meetingItem: Variant.Map?, callback: CloudRecordSharingOtherCallback) {
        handle(ACTION_SHARE_TO_EMAIL, toolParams(meetingItem))
        callback.onSharingActionExe()
    }

    fun shareToApp(channel: Int, meetingItem: Variant.Map?, callback: CloudRecordSharingAppCallback) {
        val data = meetingItem ?: Variant.newMap()
        // The core hears of the channel and item even when the activity is already gone and no
        // sharing gets built.
        handle(ACTION_SHARE_TO_APP, Variant.ofMap("channel" to channel, "item" to data))
        val activity = activityRef.get() ?: return
        // Missing title, summary or url keys become empty strings, and summary also fills message;
        // the thumb is the app's icon resource, cached under the package name.
        val params = SharingParams(
            title = data.text("title"),
            summary = data.text("summary"),
            url = data.text("url"),
            thumb = Thumb(activity.packageName, activity.applicationInfo.icon),
            packageName = activity.packageName,
            appName = activity.applicationInfo.loadLabel(activity.packageManager).toString(),
            message = data.text("summary")
        )
        // The channel chooses which sharing implementation WebpageSharingFactory returns.
        callback.onSharingCreate(WebpageSharingFactory.create(channel, params))
    }

    /**
     * An absent key gives an empty string; a present value is read with asString.
     */
    private fun Variant.Map.text(key: String): String = getOrNull(key)?.asString() ?: ""

    private fun toolParams(meetingItem: Variant.Map?): Variant.Map {
        val params = Variant.ofMap("item" to (meetingItem ?: Variant.newMap()))
        // With a picked item labelled "Mail" the map becomes item plus app_label "Mail"; a null
        // label gives an empty string, and no picked item leaves out app_label.
        item?.let { params["app_label"] = it.label ?: "" }
        return params
    }
}

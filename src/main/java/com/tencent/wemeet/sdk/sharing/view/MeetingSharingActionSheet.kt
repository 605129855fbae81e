/*
 * Shows a share sheet for one meeting and sends each tapped item either to a view-model action
 * (copy, SMS, email, calendar, dial, QR) or to a share into another app. Each constructor stores
 * its fields and the view model, then calls init(). init() binds the view model's properties,
 * which rebuild the sheet's rows, and then initialises and attaches the view model. Dismissing the
 * sheet detaches and destroys the view model again. External shares go through shareToApp, whose
 * callback adds completion, cancel and error handlers to the returned Sharing, shows toasts and
 * reports statistics.
 */
package com.tencent.wemeet.sdk.sharing.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getContext
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.sharing.Sharing
import com.tencent.wemeet.sdk.sharing.impl.QQWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.QZoneWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatMiniAppSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatTimelineWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WeworkWebpageSharing
import com.tencent.wemeet.sdk.sharing.viewmodel.MeetingSharingViewModel
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.CalendarUtil
import com.tencent.wemeet.sdk.util.CommonUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem
import java.lang.ref.WeakReference

class MeetingSharingActionSheet : ShareActionSheet, AdapterView.OnItemClickListener {

    /**
     * Passed unchanged to every view-model call and may be null.
     */
    private var meetingItem: Variant.Map? = null

    private var view: MVVMView<*>

    val mCenter: Boolean
    val mViewModel: MeetingSharingViewModel
    /**
     * Stays true until property 60412 delivers a value, and is read only by addDefaultSchedule.
     */
    private var mIsQrCodeVisible = true
    /**
     * Only the third constructor sets this. When true, tapping an item leaves the sheet open, and
     * onSharingCreate dismisses it instead.
     */
    private var mIsLive = false

    /**
     * The sheet is neither centred nor landscape, and from is passed only to the view model.
     */
    constructor(view: MVVMView<*>, meetingItem: Variant.Map?, from: Int = 0) : super(view, false, false) {
        this.meetingItem = meetingItem
        this.view = view
        this.mCenter = false
        // The view model must exist before init(), because init() binds its properties and
        // attaches it.
        mViewModel = MeetingSharingViewModel(view.getActivity(), from)
        init()
    }

    constructor(view: MVVMView<*>, meetingItem: Variant.Map?, center: Boolean, land: Boolean, from: Int = 0) : super(view, center, land) {
        this.meetingItem = meetingItem
        this.view = view
        this.mCenter = center
        mViewModel = MeetingSharingViewModel(view.getActivity(), from)
        init()
    }

    constructor(view: MVVMView<*>, meetingItem: Variant.Map?, center: Boolean, land: Boolean, isLive: Boolean, from: Int = 0)
            : super(view, center, land) {
        this.meetingItem = meetingItem
        this.view = view
        this.mCenter = center
        mViewModel = MeetingSharingViewModel(view.getActivity(), from)
        this.mIsLive = isLive
        init()
    }

    /**
     * Property bindings and listeners are set up before the view model is initialised and attached
     * on the last two lines. The dismiss listener pairs with that attach by detaching and
     * destroying the view model.
     */
    fun init() {
        val activity = view.getActivity()
        LoggerHolder.log(7, LogTag.DEFAULT.name, "meetingItem = $meetingItem", null, "unknown_file", "unknown_method", 0)
        bindPropData(activity)
        setItemClickListener(this)
        setOnDialogDismissListener {
            mViewModel.thisMethodIsOnlyForLegacyCodeDetachedAndDestroy()
        }
        // The cast requires the hosting activity to be a BaseActivity, otherwise it throws
        // ClassCastException.
        BaseActivity.initViewModel(activity as BaseActivity, mViewModel)
        mViewModel.thisMethodIsOnlyForLegacyCodeAttached(view.baseActivity.navigatorContext)
    }

    private fun bindPropData(activity: Activity) {
        // Each change of property 60401 replaces all sheet rows. They are rebuilt from the
        // property's boolean together with mIsLive.
        mViewModel.bindProp(60401) { newValue, _ ->
            setActionSheetItems(arrayOf<List<ShareActionSheetItem>>(*CommonUtil.createShareActionSheetItems(activity, newValue.asBoolean(), mIsLive)))
        }
        mViewModel.bindProp(60412) { newValue, _ ->
            mIsQrCodeVisible = newValue.asBoolean()
        }
    }

    /**
     * A worked example of the mapping: action 2 becomes target 4, action 5 becomes 8 and action 6
     * becomes 11. Any action outside 1 to 6 throws a RuntimeException before the view model is
     * called.
     */
    private fun shareMeetingToOtherApp(action: Int) {
        // Maps the sheet action to the target app id expected by the view model
        val targetApp = when (action) {
            1 -> {
                1
            }
            2 -> {
                4
            }
            3 -> {
                2
            }
            4 -> {
                3
            }
            5 -> {
                8
            }
            6 -> {
                11
            }
            else -> {
                throw RuntimeException("never happen")
            }
        }

        // Weak references let the callback run after the activity or sheet has gone without
        // holding either of them in memory. Each handler re-reads the references and stops if they
        // are empty.
        val activityRef = WeakReference(view.getActivity())
        val actionSheetRef = WeakReference(this)
        mViewModel.shareToApp(targetApp, meetingItem, object : MeetingSharingViewModel.MeetingSharingCallback {

            // Maps the sheet action to the statistics app_name: 1 becomes 2, 3 becomes 0 and 4
            // becomes 1. Actions 2, 5 and 6 all report -1. Result and in_meeting are sent as "1"
            // or "0", and message is empty on success.
            private fun reportShareMeetingResult(isInMeeting: Boolean, success: Boolean, action: Int, message: String = "") {
                val appName = when (action) {
                    1 -> {
                        2
                    }

                    3 -> {
                        0
                    }

                    4 -> {
                        1
                    }

                    else -> -1
                }
                Statistics.stat(
                    "meeting_invite_result", mapOf(
                        "result" to if (success) "1" else "0",
                        "app_name" to appName.toString(),
                        "message" to message,
                        "in_meeting" to if (isInMeeting) "1" else "0"
                    )
                )
            }

            override fun onSharingCreate(sharing: Sharing, isInMeeting: Boolean) {
                // In live mode the sheet was not dismissed on click, so it is closed here once a
                // sharing exists.
                actionSheetRef.get()?.let { actionSheet ->
                    if (actionSheet.mIsLive && actionSheet.isShowing()) {
                        actionSheet.dismiss()
                    }
                }
                // A QQWebpageSharing is registered as the activity's result listener only when the
                // activity implements QQShareActivityResultListener.
                activityRef.get()?.let { activity ->
                    if (sharing is QQWebpageSharing &&
                        activity is QQWebpageSharing.QQShareActivityResultListener) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "qq share result set, q=activity:${activity.javaClass.simpleName}",
                            null, "unknown_file", "unknown_method", 0)
                        activity.setIUListener(sharing)
                    }
                }

                // If the activity is already gone, this returns before send(), so nothing is
                // shared and no handler runs.
                val act = activityRef.get() ?: return
                // Completion shows a success toast, reports success with an empty message and logs
                // the action. It is skipped silently if the activity has gone by then.
                sharing.onComplete {
                    val activity = activityRef.get() ?: return@onComplete
                    Toast.makeText(
                        activity,
                        R.string.wm_meeting_sharing_success,
                        Toast.LENGTH_SHORT
                    ).show()
                    reportShareMeetingResult(isInMeeting, true, action)
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "share meeting onComplete for action $action",
                        null, "unknown_file", "unknown_method", 0)
                }.onCancel {
                    // Cancel needs no activity, so it is always reported as a failure with the
                    // message "cancel".
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "share meeting onCancel for action $action",
                        null, "unknown_file", "unknown_method", 0)
                    reportShareMeetingResult(isInMeeting, false, action, "cancel")
                }.onError {
                    // If the activity has gone, the early return skips both the toast and the
                    // failure report.
                    val activity = activityRef.get() ?: return@onError
                    LoggerHolder.log(4, LogTag.DEFAULT.name, it.errorMessage, null, "unknown_file", "unknown_method", 0)
                    // Error code 3: the target app is not installed
                    if (it.errorCode == 3) {
                        // The toast text is chosen by the concrete class name of the failing
                        // sharing. A class not listed here throws an IllegalArgumentException
                        // inside the error handler.
                        val id = when (it.webpageSharing.javaClass.name) {
                            QQWebpageSharing::class.java.name,
                            QZoneWebpageSharing::class.java.name -> {
                                R.string.wm_qq_not_installed
                            }

                            WechatWebpageSharing::class.java.name,
                            WechatTimelineWebpageSharing::class.java.name -> {
                                R.string.wm_wechat_not_installed
                            }

                            WeworkWebpageSharing::class.java.name,
                            QZoneWebpageSharing::class.java.name -> {
                                R.string.wm_wework_not_installed
                            }

                            WechatMiniAppSharing::class.java.name,
                            WechatMiniAppSharing::class.java.name -> {
                                R.string.wm_wechat_not_installed
                            }

                            else -> {
                                throw IllegalArgumentException("unknown sharing type: ${it.webpageSharing}")
                            }
                        }
                        Toast.makeText(activity, id, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.wm_meeting_sharing_error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Every error that reaches this point, whatever its code, is reported with the
                    // sharing's own error message.
                    reportShareMeetingResult(
                        isInMeeting,
                        false,
                        action,
                        it.errorMessage
                    )
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "share meeting onError for action $action",
                        null, "unknown_file", "unknown_method", 0)
                }.send(act)
            }
        })
    }

    /**
     * The sheet's row arrays are cast to mutable lists so that CommonUtil can add schedule items
     * into them in place. The current QR-code visibility is passed along as well.
     */
    @Suppress("UNCHECKED_CAST")
    fun addDefaultSchedule(context: Context) {
        CommonUtil.addScheduleActionSheetItems(context, mIsQrCodeVisible, getActionSheetItems() as Array<MutableList<ShareActionSheetItem>>)
    }

    /**
     * 复制会议邀请
     */
    fun doClickCopyInviteInfo() {
        // Copies the invitation, confirms it with a toast and then closes the sheet.
        mViewModel.copyMeetingInvitation(meetingItem)
        WmToast.makeText(
            view.getActivity(),
            R.string.wm_dialog_toast_copy_meeting_info_success,
            Toast.LENGTH_SHORT
        ).show()
        dismiss()
    }

    /**
     * PSTN邀请
     */
    fun doClickPSTNDialInvite() {
        // Same dial action as item 23 in onItemClick, but this path also dismisses the sheet.
        mViewModel.dialMeetingInvitation(meetingItem)
        dismiss()
    }

    /**
     * 私人会议添加到日历
     */
    fun doWeChatPrivateMeetAddCalendar() {
        // With no calendar app found, this returns without calling the view model and leaves the
        // sheet open.
        val calendarApps = CalendarUtil.getAllCalendars(view.getContext())
        if (calendarApps.isEmpty()) {
            return
        }
        // Only the first calendar app returned is used. Its item is stored on mViewModel.item
        // before the handler runs, as the SMS, email and calendar branches of onItemClick also do.
        val actionSheetItem = CommonUtil.transformToItem(
            view.getContext(),
            calendarApps[0],
            R.drawable.wm_action_icon_addtocalendar_default,
            true,
            24
        )
        actionSheetItem.label = view.getContext().getString(R.string.wm_add_meeting_to_calendar)
        mViewModel.item = actionSheetItem
        mViewModel.handleShareToCalendar(meetingItem)
        dismiss()
    }

    /**
     * A row without a tag is ignored. Outside live mode the sheet is dismissed before the action
     * is dispatched.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val tag = view?.tag ?: return
        if (!mIsLive && isShowing()) {
            dismiss()
        }
        // The tag must be an ActionSheetItemViewHolder with a non-null sheetItem, otherwise the
        // cast or the !! throws.
        val item = (tag as ShareActionSheet.ActionSheetItemViewHolder).sheetItem!!
        // Actions 22 to 27 are handled through the view model. Every other action goes to
        // shareMeetingToOtherApp, which accepts only 1 to 6.
        when (item.action) {
            22 -> { // 复制邀请
                mViewModel.copyMeetingInvitation(meetingItem)
            }
            26 -> { // 分享到短信
                mViewModel.item = item
                mViewModel.handleShareToSms(meetingItem)
            }
            25 -> { // 分享到邮件
                mViewModel.item = item
                mViewModel.handleShareToEmail(meetingItem)
            }
            24 -> { // 添加日程
                mViewModel.item = item
                mViewModel.handleShareToCalendar(meetingItem)
            }
            // Dials the invitation without setting mViewModel.item first.
            23 -> {
                mViewModel.dialMeetingInvitation(meetingItem)
            }
            27 -> { // 二维码
                mViewModel.handleShareByQr(meetingItem)
            }
            else -> {
                // Here view is the clicked row parameter, which hides the field of the same name.
                // The tag check above has already proved it non-null.
                LoggerHolder.log(6, LogTag.DEFAULT.name, "will shareMeetingToOtherApp ${view.context} ${item.action}",
                    null, "unknown_file", "unknown_method", 0)

                shareMeetingToOtherApp(item.action)
            }
        }
    }

    companion object {
        val TAG = MeetingSharingActionSheet::class.java.simpleName
    }
}

/*
 * Builds the share sheet for a cloud recording and turns each tap into a call on a
 * CloudRecordSharingViewModel. The "tools" bit flags in meetingItem decide which copy, SMS and
 * email entries appear. The init block creates the view model on the host activity, hands it the
 * share data and attaches it; only then does init() build items and register this class as the
 * click listener. SMS, email and copy taps go to their view model handlers, and any other action
 * is mapped to a channel number for shareToApp. Each completed path calls cancelShareSheet, which
 * also finishes the host activity.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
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
import com.tencent.wemeet.sdk.sharing.viewmodel.CloudRecordSharingViewModel
import com.tencent.wemeet.sdk.util.CommonUtil
import com.tencent.wemeet.sdk.util.EmailUtil
import com.tencent.wemeet.sdk.util.MsgUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem
import java.lang.ref.WeakReference

/**
 * Acts as its own item click listener and, once added to a lifecycle, as an observer whose
 * onDestroy releases the view model.
 */
class CloudRecordShareActionSheet(
    mvvmView: MVVMView<*>,
    var meetingItem: Variant.Map?,
    viewExt: View, needItem: Boolean
) :
    ShareActionSheet(mvvmView, false, false, viewExt), AdapterView.OnItemClickListener, LifecycleObserver {
    /**
     * The same MVVMView passed to the constructor; it is used to look up the host activity each
     * time one is needed.
     */
    var view: MVVMView<*> = mvvmView
    /**
     * Set only by init(), so it stays null until init() has run.
     */
    var mActivity: WeakReference<Activity>? = null
    /**
     * The false initializer runs before the init block because this property is declared above it;
     * the init block then overwrites it with needItem. Moving the init block above these
     * declarations would reset it to false after it was set.
     */
    var mNeedItem: Boolean = false
    var mViewModel: CloudRecordSharingViewModel? = null

    /**
     * Row order is fixed: channel entries form the first row and tool entries form the second.
     */
    private fun createShareActionSheetItems(): Array<List<ShareActionSheetItem>> {

        LoggerHolder.log(6, LogTag.DEFAULT.name, "murphy_cloud,  $meetingItem", null, "unknown_file", "unknown_method", 0)
        return arrayOf(
            getShareInfoByChannels(), // 频道
            getShareInfoByTools() // 工具
        )
    }

    // 复制
    private fun getCopyMsg(): ShareActionSheetItem {
        // Action 22 is the code onItemClick routes to copyCopyLink.
        return CommonUtil.createShareActionSheetItem(
            AppGlobals.application.getString(R.string.wm_invite_member_second_row_copy_live_info),
            R.drawable.wm_action_icon_copyinvitation_default,
            true,
            22
        )
    }

    // 邮件
    private fun getSendEmail(): ShareActionSheetItem? {
        // Only the first email app found is offered, with its label replaced. Returning null when
        // no email app exists lets the tools row leave the entry out.
        val sendEmailList = EmailUtil.getAllEmails(AppGlobals.application)
        if (sendEmailList.isNotEmpty()) {
            val sendEmailItem = CommonUtil.transformToItem(
                AppGlobals.application,
                sendEmailList[0],
                R.drawable.wm_action_icon_sendemail_defualt,
                true,
                25
            )
            sendEmailItem.label = AppGlobals.application.getString(R.string.wm_invite_member_to_meeting_by_email)
            return sendEmailItem

        }
        return null
    }

    //短信
    private fun getSendMessage(): ShareActionSheetItem? {
        // Mirrors getSendEmail with action 26, which onItemClick routes to handleShareToSms.
        val sendMsgList = MsgUtil.getAllMsgApp(AppGlobals.application)
        if (sendMsgList.isNotEmpty()) {
            val sendMsgItem = CommonUtil.transformToItem(
                AppGlobals.application,
                sendMsgList[0], R.drawable.wm_action_icon_sendmessages_default,
                true, 26
            )
            sendMsgItem.label = AppGlobals.application.getString(R.string.wm_invite_member_to_meeting_by_msg)
            return sendMsgItem
        }
        return null
    }

    private fun getShareInfoByChannels(): ArrayList<ShareActionSheetItem> {
        val result = ArrayList<ShareActionSheetItem>()
        // Falls back to 0 when meetingItem is null or has no "channels" value.
        val channels = meetingItem?.get("channels")?.asInt() ?: 0
        LoggerHolder.log(6, LogTag.DEFAULT.name, "murphy_cloud,  channels=$channels", null, "unknown_file", "unknown_method", 0)
        if (0x01 and channels == 0x01) {
        }
        if (0x02 and channels == 0x02) {
        }
        if (0x04 and channels == 0x04) {
        }
        if (0x08 and channels == 0x08) {
        }

        return result
    }

    /**
     * Returns an empty list when meetingItem is null or lacks "tools".
     */
    private fun getShareInfoByTools(): ArrayList<ShareActionSheetItem> {
        val result = ArrayList<ShareActionSheetItem>()
        if (meetingItem != null) {
            if (meetingItem!!.has("tools")) {
                val tools = meetingItem?.get("tools")?.asInt() ?: 0
                LoggerHolder.log(6, LogTag.DEFAULT.name, "murphy_cloud,  tools=$tools", null, "unknown_file", "unknown_method", 0)

                // 复制
                if (0x01 and tools == 0x01) {
                    result.add(getCopyMsg())
                }
                // 短信
                if (0x02 and tools == 0x02) {
                    getSendMessage()?.let { result.add(it) }
                }
                //邮件
                if (0x04 and tools == 0x04) {
                    getSendEmail()?.let { result.add(it) }
                }
            }
        }
        return result
    }

    /**
     * Finishing the host activity here means any share action that cancels the sheet also closes
     * the screen behind it.
     */
    override fun cancelShareSheet() {
        super.cancelShareSheet()
        view.getActivity().finish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Detaches and destroys the view model before the sheet is dismissed.
        mViewModel?.thisMethodIsOnlyForLegacyCodeDetachedAndDestroy()
        dismiss()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "LifecycleWindow :onDestroy", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Action 1 maps to channel 1 in shareMeetingToOtherApp.
     */
    private fun getQQSheetItem(): ShareActionSheetItem {
        return CommonUtil.createShareActionSheetItem(
            AppGlobals.application.getString(R.string.wm_invite_member_first_row_qq),
            R.drawable.wm_action_icon_qq_default,
            true,
            1
        )
    }

    /**
     * Action 3 maps to channel 2 in shareMeetingToOtherApp.
     */
    fun getWeChatSheetItem(): ShareActionSheetItem {
        return CommonUtil.createShareActionSheetItem(
            AppGlobals.application.getString(R.string.wm_invite_member_first_row_wechat),
            R.drawable.wm_action_icon_wechat_default,
            true,
            3
        )
    }

    /**
     * Action 4 maps to channel 3 in shareMeetingToOtherApp.
     */
    fun getWeWorkSheetItem(): ShareActionSheetItem {
        return CommonUtil.createShareActionSheetItem(
            AppGlobals.application.getString(R.string.wm_invite_member_first_row_wework),
            R.drawable.wm_action_icon_wechatwork_default,
            true,
            4
        )
    }

    fun getWeChatMomentsSheetItem(): ShareActionSheetItem {
        return CommonUtil.createShareActionSheetItem(
            AppGlobals.application.getString(R.string.wm_invite_member_first_row_moment),
            R.drawable.wm_action_icon_wechat_moment,
            true,
            7
        )
    }

    init {
        mNeedItem = needItem
        // The view model is bound to the activity that hosts the MVVM view. Share data is passed
        // to it only when meetingItem is non-null.
        mViewModel = CloudRecordSharingViewModel(view.getActivity())
        meetingItem?.let { mViewModel?.setShareData(it) }
        init()
    }

    /**
     * The host activity must be a BaseActivity, or the cast inside initViewModel throws. Items are
     * built only when mNeedItem is true; otherwise the sheet keeps whatever items its base class
     * has.
     */
    fun init() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "meetingItem = $meetingItem", null, "unknown_file", "unknown_method", 0)
        if(mNeedItem){
            setActionSheetItems(createShareActionSheetItems())
        }
        mActivity = WeakReference(view.getActivity())
        setItemClickListener(this)
        mViewModel?.let {
            BaseActivity.initViewModel(mActivity!!.get() as BaseActivity, it)
        }
        mViewModel?.thisMethodIsOnlyForLegacyCodeAttached(
            view.baseActivity.navigatorContext
        )
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Views without a tag are ignored. A tag of any other type than ActionSheetItemViewHolder
        // fails the cast.
        val tag = view?.tag ?: return
        val sheetItem = (tag as ShareActionSheet.ActionSheetItemViewHolder).sheetItem!!
        val action = sheetItem.action
        // Actions 22, 26 and 25 are handled by view model methods, each of which cancels the sheet
        // through its callback. SMS and email first pass the tapped item so the view model knows
        // the chosen app.
        when (action) {
            22 ->
                mViewModel?.copyCopyLink(meetingItem, object : CloudRecordSharingViewModel.CloudRecordSharingOtherCallback {
                    override fun onSharingActionExe() {
                        this@CloudRecordShareActionSheet.cancelShareSheet()
                    }

                })
            26 -> {
                mViewModel?.setItem(sheetItem)
                mViewModel?.handleShareToSms(meetingItem, object : CloudRecordSharingViewModel.CloudRecordSharingOtherCallback {
                    override fun onSharingActionExe() {
                        this@CloudRecordShareActionSheet.cancelShareSheet()
                    }

                })
            }
            25 -> {
                mViewModel?.setItem(sheetItem)
                mViewModel?.handleShareToEmail(meetingItem, object : CloudRecordSharingViewModel.CloudRecordSharingOtherCallback {
                    override fun onSharingActionExe() {
                        this@CloudRecordShareActionSheet.cancelShareSheet()
                    }

                })
            }
            else -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "will shareMeetingToOtherApp ${view?.context} $action", null, "unknown_file", "unknown_method", 0)
                shareMeetingToOtherApp(action)

            }
        }
    }


    fun shareMeetingToOtherApp(action: Int) {
        // maps the sheet item action to the sharing channel of the view model
        val shareChannel = when (action) {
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
        // The callback holds only a weak reference, so it does not keep the activity alive. If the
        // activity is gone, send is skipped, but the sheet is still cancelled.
        val activityRef = WeakReference(view.getActivity())
        mViewModel?.shareToApp(shareChannel, meetingItem, object : CloudRecordSharingViewModel.CloudRecordSharingAppCallback {
            override fun onSharingCreate(sharing: Sharing) {
                activityRef.get()?.let { activity ->
                    sharing
                        .onComplete {
                            Toast.makeText(AppGlobals.application, R.string.wm_meeting_sharing_success, Toast.LENGTH_SHORT).show()
                        }
                        .onError {
                            LoggerHolder.log(4, LogTag.DEFAULT.name, it.errorMessage, null, "unknown_file", "unknown_method", 0)
                            // 3: the target app is not installed
                            if (it.errorCode == 3) {
                                val sharingTypeName = it.webpageSharing.javaClass.name
                                val msgID = if (sharingTypeName == QQWebpageSharing::class.java.name || sharingTypeName == QZoneWebpageSharing::class.java.name) {
                                    R.string.wm_qq_not_installed
                                } else if (sharingTypeName == WechatWebpageSharing::class.java.name || sharingTypeName == WechatTimelineWebpageSharing::class.java.name) {
                                    R.string.wm_wechat_not_installed
                                } else if (sharingTypeName == WeworkWebpageSharing::class.java.name || sharingTypeName == QZoneWebpageSharing::class.java.name) {
                                    R.string.wm_wework_not_installed
                                } else if (sharingTypeName == WechatMiniAppSharing::class.java.name || sharingTypeName == WechatMiniAppSharing::class.java.name) {
                                    R.string.wm_wechat_not_installed
                                } else {
                                    throw IllegalArgumentException("unknown sharing type: ${it.webpageSharing}")
                                }
                                Toast.makeText(AppGlobals.application, msgID, Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(AppGlobals.application, R.string.wm_meeting_sharing_error, Toast.LENGTH_SHORT).show()
                            }
                        }
                        .send(activity)
                }
                // Runs right after the sharing is set up, without waiting for onComplete or
                // onError.
                this@CloudRecordShareActionSheet.cancelShareSheet()
            }

        })
    }

}

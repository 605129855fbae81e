/*
 * Builds the share sheet that a web view activity shows, as a chain of plain values. The getters
 * in WebSharingApps create share items on demand. WebSharingConfig is a fluent builder that
 * gathers those items with a URL, title, scene and enable flags. Each setter returns the same
 * instance, so calls chain, and a later call overwrites what an earlier one set. Subclasses
 * receive the finished config through setUpConfig and react to share events through
 * handleSharingAction.
 */
package com.tencent.wemeet.sdk.webview

import android.content.pm.ResolveInfo
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity
import com.tencent.wemeet.sdk.util.CommonUtil
import com.tencent.wemeet.sdk.util.EmailUtil
import com.tencent.wemeet.sdk.util.MsgUtil
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so webAct.get() returns null once the activity has been
 * garbage-collected, and code using it has to handle that.
 */
abstract class SharingToolKit(val webAct: WeakReference<UIWebViewActivity>) {

    /**
     * Every property here is a custom getter, so each read builds a fresh item and reloads its
     * string resource; no item instance is shared between two lists.
     */
    object WebSharingApps {
        /**
         * 分享到微信
         */
        val weChatSheetItem
            get() = CommonUtil.createShareActionSheetItem(
                AppGlobals.application.getString(R.string.wm_invite_member_first_row_wechat),
                R.drawable.wm_action_icon_wechat_default, true, 3
            )

        /**
         * 分享到企业微信
         */
        val weWorkSheetItem
            get() = CommonUtil.createShareActionSheetItem(
                AppGlobals.application.getString(R.string.wm_invite_member_first_row_wework),
                R.drawable.wm_action_icon_wechatwork_default, true, 4
            )

        /**
         * 分享到QQ
         */
        val qqSheetItem
            get() = CommonUtil.createShareActionSheetItem(
                AppGlobals.application.getString(R.string.wm_invite_member_first_row_qq),
                R.drawable.wm_action_icon_qq_default, true, 1
            )

        /**
         * 分享到微信朋友圈
         */
        val weChatMomentsSheetItem
            get() = CommonUtil.createShareActionSheetItem(
                AppGlobals.application.getString(R.string.wm_invite_member_first_row_moment),
                R.drawable.wm_action_icon_wechat_moment, true, 7
            )

        /**
         * 复制分享文案
         */
        val copyMsg
            get() = CommonUtil.createShareActionSheetItem(
                AppGlobals.application.getString(R.string.wm_invite_member_second_row_copy_live_info),
                R.drawable.wm_action_icon_copyinvitation_default, true, 22
            )

        /**
         * 发送邮件
         */
        val sendEmail
            get() =
                kotlin.run {
                    // Only the first resolved email app is used: its entry becomes the item, and
                    // its label is then replaced with the invitation text.
                    val emails: List<ResolveInfo> = EmailUtil.getAllEmails(AppGlobals.application)
                    if (emails.isNotEmpty()) {
                        return@run (CommonUtil.transformToItem(
                            AppGlobals.application,
                            emails[0],
                            R.drawable.wm_action_icon_sendemail_defualt,
                            true,
                            25,
                        ).apply {
                            label = AppGlobals.application.getString(R.string.wm_invite_member_to_meeting_by_email)
                        })
                    } else {
                        // With no email handler the getter yields null, so the property's type is
                        // nullable and callers must skip it before adding it to a list.
                        return@run null
                    }
                }

        /**
         * 发送短信
         */
        val sendMessage
            get() =
                kotlin.run {
                    // Same pattern as sendEmail: the first SMS app found supplies the item, and
                    // there is null when none resolve.
                    val smsApps: List<ResolveInfo> = MsgUtil.getAllMsgApp(AppGlobals.application)
                    if (smsApps.isNotEmpty()) {
                        return@run (CommonUtil.transformToItem(
                            AppGlobals.application,
                            smsApps[0],
                            R.drawable.wm_action_icon_sendmessages_default,
                            true,
                            26,
                        ).apply {
                            label = AppGlobals.application.getString(R.string.wm_invite_member_to_meeting_by_msg)
                        })
                    } else {
                        return@run null
                    }
                }
    }

    /**
     * Defaults: sharing is disabled, the share entry is shown by default, URL and title are empty,
     * both scene values are 0, and no item list is set.
     */
    class WebSharingConfig {
        var enabled = false
        var showShareByDefault = true
        var url: String = ""
        var sharingTitle: String = ""
        var sharingSceneValue = 0
        var sharingSceneSource = 0
        /**
         * Null means no list was ever chosen, which differs from the empty list that
         * setSharingAppsByShareAppChannels(0) leaves.
         */
        var sharingItems: ArrayList<ShareActionSheetItem>? = null

        fun setSharingScene(scene: Int): WebSharingConfig {
            this.sharingSceneValue = scene
            return this
        }

        fun setUrl(url: String): WebSharingConfig {
            this.url = url
            return this
        }

        fun enableSharing(): WebSharingConfig {
            this.enabled = true
            return this
        }

        fun disableSharing(): WebSharingConfig {
            this.enabled = false
            return this
        }

        fun setSharingSheetTitle(title: String): WebSharingConfig {
            this.sharingTitle = title
            return this
        }

        fun useDefaultSharingSheetTitle(): WebSharingConfig {
            this.sharingTitle = AppGlobals.application.getString(R.string.wm_message_center_share_title)
            return this
        }

        /**
         * The caller's list reference is stored as is, so later edits to that list show up in this
         * config.
         */
        fun setSharingApps(sharingApps: ArrayList<ShareActionSheetItem>): WebSharingConfig {
            this.sharingItems = sharingApps
            return this
        }

        /**
         * Any earlier list is replaced with three items; when the package check passes, a fourth
         * item is put first at index 0.
         */
        fun useDefaultSharingApps(): WebSharingConfig {
            this.sharingItems = arrayListOf(
                WebSharingApps.weChatSheetItem,
                WebSharingApps.qqSheetItem,
                WebSharingApps.weChatMomentsSheetItem
            )
            // A non-null icon for the package is the test for offering that item.
            if (CommonUtil.getAppDrawable(AppGlobals.application, "com.tencent.wework") != null) {
                sharingItems!!.add(0, WebSharingApps.weWorkSheetItem)
            }
            return this
        }

        // Channel bit flags: 1 WeChat, 2 WeWork, 4 QQ, 8 WeChat Moments
        fun setSharingAppsByShareAppChannels(channels: Int): WebSharingConfig {
            // Always starts from a new empty list. Example: channels = 13 gives 13 and 1 = 1, so
            // weChatSheetItem is added; 13 and 2 = 0, skipped; 13 and 4 = 4, qqSheetItem; 13 and 8
            // = 8, weChatMomentsSheetItem. Bits above 8 are ignored.
            this.sharingItems = arrayListOf()
            if (1.and(channels) == 1) {
                sharingItems?.add(WebSharingApps.weChatSheetItem)
            }
            // The bit alone is not enough; the item is added only if the package check also
            // passes.
            if (2.and(channels) == 2) {
                if (CommonUtil.getAppDrawable(
                        AppGlobals.application,
                        "com.tencent.wework"
                    ) != null
                ) {
                    sharingItems?.add(WebSharingApps.weWorkSheetItem)
                }
            }
            if (4.and(channels) == 4) {
                sharingItems?.add(WebSharingApps.qqSheetItem)
            }
            if (8.and(channels) == 8) {
                sharingItems?.add(WebSharingApps.weChatMomentsSheetItem)
            }
            return this
        }

        fun showShareByDefault(show: Boolean): WebSharingConfig {
            showShareByDefault = show
            return this
        }

        fun setSharingSceneSource(sharingSceneSource: Int): WebSharingConfig {
            this.sharingSceneSource = sharingSceneSource
            return this
        }
    }

    /**
     * Subclasses receive the builder here so they can configure it for their page.
     */
    abstract fun setUpConfig(config: WebSharingConfig)

    abstract fun handleSharingAction(newValue: Map<String, Any>)
}

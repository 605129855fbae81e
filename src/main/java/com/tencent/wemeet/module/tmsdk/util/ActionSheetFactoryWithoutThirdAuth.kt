/*
 * Builds share-sheet entries for meeting invitations without any third-party sign-in option.
 * addScheduleActionSheetItems adds message, email, calendar and optional QR entries to the first
 * row of an array the caller passes in. It then returns that same array.
 * createShareActionSheetItems instead builds a new one-row array of copy-invite and phone-invite
 * entries. Each app-based entry uses only the first app that its util call returns, and its label
 * is replaced with an invite string.
 */
package com.tencent.wemeet.module.tmsdk.util

import android.content.Context

import com.tencent.wemeet.module.tmsdk.R
import com.tencent.wemeet.sdk.util.CalendarUtil
import com.tencent.wemeet.sdk.util.CommonUtil
import com.tencent.wemeet.sdk.util.EmailUtil
import com.tencent.wemeet.sdk.util.IActionSheetFactory
import com.tencent.wemeet.sdk.util.MsgUtil
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem

class ActionSheetFactoryWithoutThirdAuth : IActionSheetFactory {

    override fun addScheduleActionSheetItems(
        context: Context,
        qrVisible: Boolean,
        origin: Array<MutableList<ShareActionSheetItem>>?
    ): Array<MutableList<ShareActionSheetItem>>? {
        // A null or zero-length array is returned unchanged. Otherwise only origin[0] is changed
        // in place and later rows are left alone, so the caller sees the added items through its
        // own reference.
        if (origin != null && origin.isNotEmpty()) {
            origin[0].let { list ->

                //消息通知
                val bestPkgInfos = MsgUtil.getAllMsgApp(context)
                // Skipped when no messaging app is found. If three apps are found, still only
                // bestPkgInfos[0] becomes an item, so one entry is added.
                if (bestPkgInfos.isNotEmpty()) {
                    val item0 = CommonUtil.transformToItem(
                        context,
                        bestPkgInfos[0],
                        R.drawable.wm_action_icon_sendmessages_default,
                        true,
                        26
                    )
                    // Overwrites the label that transformToItem produced, so the entry shows the
                    // invite-by-message text whichever app was picked.
                    item0.label = context.getString(R.string.wm_invite_member_to_meeting_by_msg)
                    list.add(item0)
                }

                //邮箱通知
                val allEmails = EmailUtil.getAllEmails(context)
                // Same rule as the message entry: nothing is added for an empty list, and only the
                // first email app is used.
                if (allEmails.isNotEmpty()) {
                    val item1 = CommonUtil.transformToItem(
                        context,
                        allEmails[0],
                        R.drawable.wm_action_icon_sendemail_defualt,
                        true,
                        25
                    )
                    item1.label = context.getString(R.string.wm_invite_member_to_meeting_by_email)
                    list.add(item1)
                }

                //添加到日历
                val allCalendars = CalendarUtil.getAllCalendars(context)
                // Same rule again for calendars: an empty list adds nothing, and otherwise only
                // the first calendar app becomes an item.
                if (allCalendars.isNotEmpty()) {
                    val item2 = CommonUtil.transformToItem(
                        context,
                        allCalendars[0],
                        R.drawable.wm_action_icon_addtocalendar_default,
                        true,
                        24
                    )
                    item2.label = context.getString(R.string.wm_add_meeting_to_calendar)
                    list.add(item2)
                }

                //邀请二维码
                if (qrVisible) {
                    list.add(
                        CommonUtil.createShareActionSheetItem(
                            context.getString(R.string.wm_invite_member_to_meeting_by_qr),
                            R.drawable.wm_action_icon_meeting_qr,
                            true,
                            27
                        )
                    )
                }
            }
        }

        return origin
    }

    override fun createShareActionSheetItems(
        context: Context,
        isHostOrCoHost: Boolean,
        isLive: Boolean
    ): Array<MutableList<ShareActionSheetItem>> {
        // Both branches build an item with the same icon and arguments. Only the label differs
        // between live and normal meetings.
        val shareInfoItems = if (isLive){
            mutableListOf(
                CommonUtil.createShareActionSheetItem(
                    context.getString(R.string.wm_invite_member_second_row_copy_live_info),
                    R.drawable.wm_action_icon_copyinvitation_default,
                    true,
                    22
                )
            )
        } else {
            mutableListOf(
                CommonUtil.createShareActionSheetItem(
                    context.getString(R.string.wm_invite_copy_invite),
                    R.drawable.wm_action_icon_copyinvitation_default,
                    true,
                    22
                )
            )
        }

        // Inserted at index 0 so the phone invite comes before the copy entry. For example, a host
        // of a non-live meeting gets [phone invite, copy invite].
        if(isHostOrCoHost){
            shareInfoItems.add(
                0,
                CommonUtil.createShareActionSheetItem(
                    context.getString(R.string.wm_invite_member_second_row_phone_invite),
                    R.drawable.wm_action_icon_phoneinvitation_default,
                    true,
                    23
                )
            )
        }

        // Always returns exactly one row and is never null, unlike addScheduleActionSheetItems.
        return arrayOf(shareInfoItems)
    }
}

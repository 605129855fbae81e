/*
 * Supplies the default rows of share actions for a meeting-invite panel.
 * createShareActionSheetItems builds a new two-row array from scratch. addScheduleActionSheetItems
 * appends email, message, calendar and QR entries to rows the caller already holds. Every item is
 * made through CommonUtil from a label string, an icon resource, true and an integer code. Which
 * entries appear depends on the flags passed in and on which apps the util classes find on the
 * device.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem

/**
 *  组件默认实现的 IActionSheetFactory
 *  会员邀请（操作面板）第一二行的默认单项 ws code:27、22、23
 */
class ActionSheetFactoryDefault : IActionSheetFactory {
    /**
     *  添加默认操作面板单项到 origin 中
     *  @param context Context 上下文
     *  @param qrVisible {Boolean} 是否展示二维码入口
     *  @param origin {Array|null} 页面已有的 actionSheetItem，第一、二行
     *  @return origin {Array} 更新后的 actionSheetItem
     */
    override fun addScheduleActionSheetItems(
        context: Context, qrVisible: Boolean, origin: Array<MutableList<ShareActionSheetItem>>?
    ): Array<MutableList<ShareActionSheetItem>>? {
        // A null origin or an empty array is returned as is, with nothing added.
        origin?.let {
            if (it.isNotEmpty()) {
                val firstRow = it[0]
                val emails = EmailUtil.getAllEmails(context)
                // The first email app is left for the second row further down, and the rest go to
                // the first row. With three email apps, two are added here and the first is added
                // to the second row. With one or none, nothing is added here.
                if (emails.size > 1) {
                    val resultEmails = emails.subList(1, emails.size)
                    firstRow.addAll(CommonUtil.transformToItems(context, resultEmails, 25))
                }
                // The more entry is appended after those email items whenever the first row
                // exists.
                firstRow.add(CommonUtil.createShareActionSheetItem(
                    context.getString(R.string.wm_invite_member_first_row_more), R.drawable.wm_share_icon_more, true,
                    6
                ))

                // The second row is filled only when origin holds at least two lists; lists past
                // index 1 are never touched.
                if (it.size > 1) {
                    val secondRow = it[1]
                    val messages = MsgUtil.getAllMsgApp(context)
                    // Only the first app found is used, and its label is replaced with the
                    // invite-by-message string.
                    if (messages.isNotEmpty()) {
                        val item = CommonUtil.transformToItem(
                            context, messages[0], R.drawable.wm_action_icon_sendmessages_default, true, 26
                        )
                        item.label = context.getString(R.string.wm_invite_member_to_meeting_by_msg)
                        secondRow.add(item)
                    }
                    // Queried again rather than reusing emails; element 0 here is the one that the
                    // first row skipped.
                    val firstEmails = EmailUtil.getAllEmails(context)
                    if (firstEmails.isNotEmpty()) {
                        val item = CommonUtil.transformToItem(
                            context, firstEmails[0], R.drawable.wm_action_icon_sendemail_defualt, true,
                            25
                        )
                        item.label = context.getString(R.string.wm_invite_member_to_meeting_by_email)
                        secondRow.add(item)
                    }
                    val calendars = CalendarUtil.getAllCalendars(context)
                    if (calendars.isNotEmpty()) {
                        val item = CommonUtil.transformToItem(
                            context, calendars[0], R.drawable.wm_action_icon_addtocalendar_default, true,
                            24,
                        )
                        item.label = context.getString(R.string.wm_add_meeting_to_calendar)
                        secondRow.add(item)
                    }

                    // The QR entry, when shown, comes after any message, email and calendar
                    // entries, and all of them are appended after the row's existing items.
                    if (qrVisible) {
                        secondRow.add(
                            CommonUtil.createShareActionSheetItem(
                                context.getString(R.string.wm_invite_member_to_meeting_by_qr),
                                R.drawable.wm_action_icon_meeting_qr, true, 27
                            )
                        )
                    }
                }
            }
        }
        // The same array is returned. Its lists were changed in place, so the caller's references
        // see the new items.
        return origin
    }

    /**
     *  用组件的能力来创建默认操作面板单项给 IActionSheetFactory
     *  @param context Context 上下文
     *  @param isHostOrCoHost {Boolean} 是否主持人或联席主持人，非主持或联席不展示手机邀请入口
     *  @param isLive 是否展观看直播邀请链接，为 ture 时，展示直播相关的文案
     */
    override fun createShareActionSheetItems(
        context: Context,
        isHostOrCoHost: Boolean,
        isLive: Boolean
    ): Array<MutableList<ShareActionSheetItem>> {
        // The first row starts with two entries; one more may be inserted between them below.
        val firstRow = mutableListOf(
            CommonUtil.createShareActionSheetItem(
                context.getString(R.string.wm_invite_member_first_row_wechat), R.drawable.wm_action_icon_wechat_default, true,
                3
            ),
            CommonUtil.createShareActionSheetItem(
                context.getString(R.string.wm_invite_member_first_row_qq), R.drawable.wm_action_icon_qq_default, true,
                1
            )
        )

        // Both branches hold one copy entry with the same icon and code; only the label depends on
        // isLive.
        val secondRow = if (isLive) {
            mutableListOf(
                CommonUtil.createShareActionSheetItem(
                    context.getString(R.string.wm_invite_member_second_row_copy_live_info),
                    R.drawable.wm_action_icon_copyinvitation_default, true, 22
                ),
            )
        } else {
            mutableListOf(
                CommonUtil.createShareActionSheetItem(
                    context.getString(R.string.wm_share_copy_invite),
                    R.drawable.wm_action_icon_copyinvitation_default, true,
                    22
                ),
            )
        }

        // The returned drawable is not used; only whether it is non-null decides the insertion.
        // Inserting at index 1 gives the order: first entry, this entry, second entry.
        CommonUtil.getAppDrawable(context, "com.tencent.wework")?.let {
            firstRow.add(1,
                CommonUtil.createShareActionSheetItem(
                    context.getString(R.string.wm_invite_member_first_row_wework),
                    R.drawable.wm_action_icon_wechatwork_default,
                    true,
                    4
                )
            )
        }

        // Hosts and co-hosts get the phone invite placed before the copy entry, which gives a
        // second row of two.
        if (isHostOrCoHost) {
            secondRow.add(
                0,
                CommonUtil.createShareActionSheetItem(
                    context.getString(R.string.wm_invite_member_second_row_phone_invite),
                    R.drawable.wm_action_icon_phoneinvitation_default, true,
                    23
                )
            )
        }

        // Always returns two rows: the first with two or three entries, the second with one or
        // two.
        return arrayOf(firstRow, secondRow)
    }
}

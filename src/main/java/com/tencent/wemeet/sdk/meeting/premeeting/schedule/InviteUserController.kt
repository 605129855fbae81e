/*
 * Launch contract for the invitee screens in search, edit, corporate view and corporate edit
 * modes. The companion holds a mutable meetingId, initially 0.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.content.Context

interface InviteUserController {
    companion object {
        var meetingId: Long = 0
    }

    fun startInviteeSearchActivity(ctx: Context, user: Int, items: InviteItems)
    fun startInviteeEditActivity(ctx: Context, user: Int, items: InviteItems)
    fun startWeWorkViewActivity(ctx: Context, user: Int, items: InviteItems)
    fun startWeWorkEditActivity(
        ctx: Context,
        pageType: Int,
        user: Int,
        items: InviteItems,
        key: String,
        userId: String
    )
}

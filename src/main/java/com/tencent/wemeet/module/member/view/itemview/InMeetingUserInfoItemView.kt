/*
 * Participant row that reuses the base user-info item view: each map pushed by the view model is
 * passed unchanged to the base class's updateUserInfo.
 */
package com.tencent.wemeet.module.member.view.itemview

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.BaseUserInfoItemView

@WemeetModule(name = "member")
class InMeetingUserInfoItemView(ctx: Context, attrs: AttributeSet) : BaseUserInfoItemView(ctx, attrs),
    InMeetingMemberItemView {

    override var userInfo: Variant.Map? = null

    override fun onReceiveUserInfo(item: Variant.Map) {
        updateUserInfo(item)
    }
}

/*
 * Concrete raised-hand member row: binding passes each item to the inherited bindUserInfo, and tap
 * handling comes unchanged from BaseMemBerViewHolder.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.viewholder

import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.memberitemview.InMeetingHandupListUserInfoItemView

class HandupListUserViewHolder(itemView: View) : BaseMemBerViewHolder(itemView) {

    override fun onBind(pos: Int, item: Variant.Map) {
        if(this.itemView is InMeetingHandupListUserInfoItemView) {
            bindUserInfo(item)
        }
    }
}

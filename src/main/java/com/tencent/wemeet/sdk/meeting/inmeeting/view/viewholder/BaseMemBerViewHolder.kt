/*
 * Abstract holder for raised-hand member rows. When the row view is an
 * InMeetingHandupListUserInfoItemView, bindUserInfo and a tap both push the item's "index" and
 * "type" into it. A tap also hides the soft keyboard, then fills and may show the member menu
 * dialog given through setHandupMemberMenuDialog.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.viewholder

import android.app.Activity
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingHandupMemberMenuDialogView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.memberitemview.InMeetingHandupListUserInfoItemView
import com.tencent.wemeet.sdk.util.KeyboardUtil

abstract class BaseMemBerViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
    /**
     * Stays null until setHandupMemberMenuDialog runs; while it is null, a tap only hides the
     * keyboard.
     */
    var handupMemberMenuViewInviteUser: InMeetingHandupMemberMenuDialogView? = null

    fun bindUserInfo(item: Variant.Map) {
        if(this.itemView is InMeetingHandupListUserInfoItemView) {
            val index = item.getInt("index")
            val type = item.getInt("type")
            (this.itemView as InMeetingHandupListUserInfoItemView).setUserIndexValue(index, type)
        }
    }

    fun setHandupMemberMenuDialog(dialogView: InMeetingHandupMemberMenuDialogView?) {
        this.handupMemberMenuViewInviteUser = dialogView
    }

    override fun onSingleTap(pos: Int, item: Variant.Map) {
        // With an Activity context the keyboard is hidden only if it is visible; any other context
        // hides it unconditionally.
        if(itemView.context is Activity) {
            if(KeyboardUtil.isSoftInputVisible(itemView.context as Activity)) {
                KeyboardUtil.hideSoftInput(itemView)
            }
        } else {
            KeyboardUtil.hideSoftInput(itemView)
        }

        val context = this.handupMemberMenuViewInviteUser
            ?:return
        if(this.itemView is InMeetingHandupListUserInfoItemView) {
            val index = item.getInt("index")
            val type = item.getInt("type")
            (this.itemView as InMeetingHandupListUserInfoItemView).setUserIndexValue(index, type)
            // Read after setUserIndexValue, so the dialog gets the tapped item's data.
            val propertyInfo = (this.itemView as InMeetingHandupListUserInfoItemView).userInfo
            context.setUserInfo(propertyInfo)
        }
        // setUserInfo has already run either way; the dialog only opens when it reports items as
        // clickable.
        if(context.getUserItemClickable()) {
            context.show()
        }
    }
}

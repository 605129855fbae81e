/*
 * Binds a member row and opens a member menu when the row is tapped. onBind picks one of three
 * updates by key: an "index" entry, else a "user_index" entry, each given to the item view as an
 * integer Variant, and otherwise the whole map, passed as changed user info. On a single tap, when
 * a menu dialog has been set, the tapped user's info is copied into the dialog. The dialog is then
 * shown if its userItemClickable flag allows.
 */
package com.tencent.wemeet.module.member.view.viewholder

import android.view.View
import com.tencent.wemeet.module.member.view.InMeetingMemberMenuDialogView
import com.tencent.wemeet.module.member.view.itemview.InMeetingMemberItemView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

class UserViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {
    /**
     * Null until setMemberMenuDialog is called; while it is null, a tap does only the base
     * handling.
     */
    var memberMenuViewInviteUser: InMeetingMemberMenuDialogView? = null
    fun setMemberMenuDialog(view: InMeetingMemberMenuDialogView?) {
        this.memberMenuViewInviteUser = view
    }

    override fun onBind(pos: Int, item: Variant.Map) {
        // Only InMeetingMemberItemView rows are updated and other views are left unchanged. A map
        // holding both keys is handled by its "index" value only.
        if (itemView is InMeetingMemberItemView) {
            if (item.has("index")) {
                (itemView as InMeetingMemberItemView).setUserIndexValue(
                    Variant.ofInteger(
                        item.getInteger(
                            "index"
                        )
                    )
                )
            } else if (item.has("user_index")) {
                (itemView as InMeetingMemberItemView).setUserIndexValue(
                    Variant.ofInteger(
                        item.getInteger(
                            "user_index"
                        )
                    )
                )
            } else {
                (itemView as InMeetingMemberItemView).onUserInfoChanged(item)
            }
        }
    }

    override fun onSingleTap(pos: Int, item: Variant.Map) {
        super.onSingleTap(pos, item)
        if (memberMenuViewInviteUser != null) {
            // Starts as the tapped item. For an "index" item it is replaced by the view's
            // userInfo, read after the index is applied, so the dialog receives that instead of
            // the bare index map.
            var mapInvite: Variant.Map? = item
            if (itemView is InMeetingMemberItemView) {
                if (item.has("index")) {
                    (itemView as InMeetingMemberItemView).setUserIndexValue(
                        Variant.ofInteger(
                            item.getInteger(
                                "index"
                            )
                        )
                    )
                    mapInvite = (itemView as InMeetingMemberItemView).userInfo
                }
                // For item views of any other type the dialog's userInfo stays unchanged, yet the
                // dialog can still be shown below.
                memberMenuViewInviteUser!!.userInfo = mapInvite
            }
            if (memberMenuViewInviteUser!!.userItemClickable) {
                this.memberMenuViewInviteUser?.show()
            }
        }
    }
}

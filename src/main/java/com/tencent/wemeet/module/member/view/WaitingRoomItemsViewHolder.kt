/*
 * Binds one waiting-room entry, held as a Variant.Map, to its row view and sends row, remove and
 * allow taps to an IActionCallback. Button and loading labels come from setupStrings. Until it has
 * run, or where a key yields null or an empty string, onBind leaves the layout's existing text.
 * Holders are reused, so onBind replaces the button listeners on each bind to capture the current
 * item. The row listener is set once in init.
 */
package com.tencent.wemeet.module.member.view

import android.widget.TextView

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.waitingroom.WaitingRoomItemView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.AvatarView

class WaitingRoomItemsViewHolder(private val view : WaitingRoomItemView, private val callback : IActionCallback) : BindableViewHolder<Variant.Map>(view) {
    interface IActionCallback {
        fun onRemove(item: Variant.Map)

        fun onAllow(item: Variant.Map)

        /**
         * Default no-op, so implementers must handle only remove and allow.
         */
        fun onClick(item: Variant.Map) { }
    }

    var removeBtnString: String? = null
    var allowBtnString: String? = null
    var enteringString: String? = null

    var avatar : AvatarView = view.findViewById<AvatarView>(R.id.waitingRoomItemAvatar)
    var name : TextView = view.findViewById<TextView>(R.id.waitingRoomItemName)
    var orgName : TextView = view.findViewById<TextView>(R.id.waitingOrgRoomItemName)
    var remark : TextView = view.findViewById<TextView>(R.id.waitingOrgRoomItemRemark)
    var removeBtn : TextView = view.findViewById<TextView>(R.id.waitingRoomItemRemove)
    var allowBtn : TextView = view.findViewById<TextView>(R.id.waitingRoomItemAllow)
    var stateLoadingTV: TextView = view.findViewById<TextView>(R.id.tvWaitingRoomStateLoading)

    init {
        view.setOnClickListener {
            // data is read when the row is tapped, not when the listener is set, so this one
            // listener follows later rebinds.
            callback.onClick(data)
        }
    }

    fun setupStrings(map: Variant.Map) {
        removeBtnString = map.getString("remove_out_btn_desc")
        allowBtnString = map.getString("allow_in_btn_desc")
        enteringString = map.getString("loading_wording")
    }


    override fun onBind(pos: Int, item: Variant.Map) {
        view.bindUser(item)
        // Labels are only ever overwritten, never cleared, so a blank string keeps the button's
        // current text.
        if (!removeBtnString.isNullOrEmpty()) {
            removeBtn.text = removeBtnString
        }
        if (!allowBtnString.isNullOrEmpty()) {
            allowBtn.text = allowBtnString
        }
        if (!enteringString.isNullOrEmpty()) {
            stateLoadingTV.text = enteringString
        }

        avatar.load(item)
        removeBtn.setOnClickListener {
            callback.onRemove(item)
        }
        allowBtn.setOnClickListener {
            callback.onAllow(item)
        }
    }

}

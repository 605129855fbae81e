/*
 * Binds one business-card entry, given as a Variant map, into a list row. It fills the avatar and
 * text fields, picks the label icon from "flag" and the row's selected or normal look from
 * "is_default", and wires throttled click handlers. Those handlers pass a map to the listener's
 * default, edit and delete callbacks.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import android.view.View
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.databinding.WmItemBusinessCardListBinding
import com.tencent.wemeet.sdk.view.setVisible

class BusinessCardListViewHolder(itemView: View, val listener: BusinessCardListView.ItemViewClickListener) : BindableViewHolder<Variant>(itemView) {

    companion object {
        const val FLAG_DEFAULT = 1
    }

    val binding = WmItemBusinessCardListBinding.bind(itemView)

    override fun onBind(pos: Int, item: Variant) {
        // The click callbacks receive this map, built from item.copy(), rather than the map used
        // for binding below.
        val copyMap = item.copy().asMap()
        val map = item.asMap()

        binding.layoutBusinessCardAvatar.setAvatar(map.getString("avatar"), map.getString("avatar_name"))
        binding.tvBusinessCardDefault.text = map.getString("default_text")
        binding.tvBusinessCardDelete.text = map.getString("delete_text")
        binding.tvBusinessCardEdit.text = map.getString("edit_text")
        binding.tvBusinessCardName.text = map.getString("name")
        binding.tvBusinessCardPosition.text = map.getString("position")
        binding.tvBusinessCardCompany.text = map.getString("company")
        val flag = map.getInt("flag")
        // Flag 0 shows the uncertified label only when not_certified_enable is true, and flag 1
        // always shows the other icon; any other flag sets neither background nor visibility here.
        if (flag == 0) {
            binding.ivBusinessCardLabel.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.wm_business_card_list_un_certification)
            binding.ivBusinessCardLabel.setVisible(map.getBoolean("not_certified_enable"))
        }
        if (flag == 1) {
            binding.ivBusinessCardLabel.setBackgroundResource(com.tencent.wemeet.module.base.R.drawable.wm_ic_business_card_linkedin)
            binding.ivBusinessCardLabel.setVisible(true)
        }
        // Only is_default equal to 1 gives the selected border and icon; 0 or any other value
        // gives the normal look.
        if (map.getInt("is_default") == 1) {
            binding.layoutItemInner.setBackgroundResource(R.drawable.wm_business_card_item_border_select)
            binding.ivBusinessCardDefault.setBackgroundResource(R.drawable.wm_ic_business_card_item_select)
        } else {
            binding.layoutItemInner.setBackgroundResource(R.drawable.wm_business_card_item_border_normal)
            binding.ivBusinessCardDefault.setBackgroundResource(R.drawable.wm_ic_business_card_item_nomal)
        }

        // Both the default icon and its text call clickDefault, and each handler ignores repeat
        // taps within 500 ms; handlers are replaced on every bind, so they use the current item's
        // copy.
        binding.ivBusinessCardDefault.setOnThrottleClickListener(500){ listener.clickDefault(copyMap) }
        binding.tvBusinessCardDefault.setOnThrottleClickListener(500){
            listener.clickDefault(copyMap)
        }
        binding.tvBusinessCardEdit.setOnThrottleClickListener(500){ listener.clickEdit(copyMap) }
        binding.tvBusinessCardDelete.setOnThrottleClickListener(500){ listener.clickDelete(copyMap) }
    }
}

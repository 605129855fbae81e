/*
 * Makes a static search row act as a trigger for the real search input. A tap on the row, a tap on
 * its keyword field and a list single tap all call showInput. showInput reveals the cancel control
 * and posts ShowSearchInput on the default EventBus for subscribers to act on.
 */
package com.tencent.wemeet.module.member.view.viewholder

import android.view.View
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.FakedSearchInputView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.event.ShowSearchInput
import org.greenrobot.eventbus.EventBus

class HeaderSearchHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {

    /**
     * setOnClickListener replaces any earlier listener, so rebinding a recycled holder does not
     * stack handlers.
     */
    override fun onBind(pos: Int, item: Variant.Map) {
        itemView.setOnClickListener {
            showInput()
        }
        itemView.findViewById<FakedSearchInputView>(R.id.searchLayout).binding.searchInputUserSearchKeyword.setOnClickListener {
            showInput()
        }
    }

    override fun onSingleTap(pos: Int, item: Variant.Map) {
        showInput()
    }

    private fun showInput() {
        itemView.findViewById<FakedSearchInputView>(R.id.searchLayout).binding.searchInputUserSearchCancel.visibility =
            View.VISIBLE
        EventBus.getDefault().post(ShowSearchInput())
    }
}

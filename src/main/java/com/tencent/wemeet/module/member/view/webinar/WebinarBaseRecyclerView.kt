/*
 * Base list view that sets up a vertical linear layout with no item animator and supplies the
 * holder used for member rows. Those rows' views must implement WebinarClickableItem: binding
 * passes them the row's item, and a tap opens their menu through the holder's controller only
 * while the row is marked clickable.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersControllerHolder
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView

@WemeetModule(name = "member")
abstract class WebinarBaseRecyclerView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, style: Int = 0
) : PoolSizeableRecyclerView(context, attributes, style), WebinarMembersControllerHolder {

    init {
        layoutManager = LinearLayoutManager(context)
        // With no animator, inserts, removals and rebinds show at once.
        itemAnimator = null
    }

    open fun notifyDataSetChanged(list: Variant.List) {
        (adapter as BaseBindableAdapter<Variant>).notifyDataSetChanged(list)
    }

    inner class MemberHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        override fun onBind(pos: Int, item: Variant) {
            (itemView as WebinarClickableItem).setUserIndex(item)
        }

        override fun onSingleTap(pos: Int, item: Variant) {
            (itemView as WebinarClickableItem).apply {
                // The flag is set by the view model through onClickableChanged; while false, taps
                // do nothing.
                if (userItemClickable) {
                    showMenu(this@WebinarBaseRecyclerView.controller, item)
                }
            }
        }
    }
}

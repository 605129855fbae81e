/*
 * Shows PSTN numbers in a vertical list. updateList turns each map in the incoming list into an
 * item holding its phone_number_display and switchboard strings, then replaces the adapter's
 * contents. Tapping a number passes clickListener a map that holds only the switchboard value, and
 * the tapped view is disabled for one second so that repeated taps are absorbed.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

class PstnRecyclerView(
    context: Context,
    attrs: AttributeSet?
): RecyclerView(context, attrs) {
    companion object {
        const val TAG = "PstnRecyclerView"
    }

    /**
     * Created once in init with the VH factory and the row layout; all later content changes go
     * through updateList.
     */
    private val mAdapter: BindableAdapter<PstnItem>

    var clickListener: ((Variant) -> Unit)? = null

    init {
        @Suppress("LeakingThis")
        mAdapter = BindableAdapter({ itemView -> VH(itemView) }, R.layout.wm_item_pstn_number)
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
    }

    fun updateList(data: Variant.List) {
        val list = ArrayList<PstnItem>()
        for (variant in data) {
            val map = variant.asMap()
            list.add(PstnItem(map.getString("phone_number_display"), map.getString("switchboard")))
        }
        mAdapter.notifyDataSetChanged(list)
    }

    data class PstnItem(var pstnNumber: String, var switchboard: String) {
        /**
         * pstnNumber is used only for display, so only the switchboard string goes into the map
         * handed to clickListener.
         */
        fun toVariantMap(): Variant.Map {
            return Variant.CREATOR.ofMap("switchboard" to switchboard)
        }
    }

    inner class VH(itemView: View) : BindableViewHolder<PstnItem>(itemView) {
        val mPstnPhoneNumber = itemView.findViewById<TextView>(R.id.pstnPhoneNumber)

        init {
            mPstnPhoneNumber.setOnClickListener {
                // The view is re-enabled 1000 ms later through this RecyclerView's postDelayed, so
                // a double tap within that window invokes the listener only once.
                it.isEnabled = false
                clickListener?.invoke(item!!.toVariantMap().variant)
                postDelayed({ it.isEnabled = true }, 1000L)
            }
        }

        override fun onBind(pos: Int, item: PstnItem) {
            mPstnPhoneNumber.text = item.pstnNumber
        }
    }
}

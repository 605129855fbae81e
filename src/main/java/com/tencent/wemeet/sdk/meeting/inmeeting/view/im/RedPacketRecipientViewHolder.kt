/*
 * Binds one recipient line by joining the map's receiver_info and receiver_info_suffix into a
 * single text. Part of the suffix is made clickable with colour wm_r4 only when the locale is
 * Chinese and the given range fits the text. The row position goes into the item view's tag so one
 * shared throttled click listener can tell rows apart.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.uikit.util.WmSpan

internal class RedPacketRecipientViewHolder(itemView: View, l: View.OnClickListener? = null) :
    BindableViewHolder<Variant.Map>(itemView) {
    private var bonusMsgTxt: TextView

    init {
        bonusMsgTxt = itemView.findViewById(R.id.bonusMsgTxt)
        l?.let {
            itemView.setOnThrottleClickListener(it)
        }
    }

    override fun onBind(
        pos: Int,
        item: Variant.Map
    ) {
        itemView.tag = pos
        val senderInfo = item["receiver_info"].asString()
        val extText = item["receiver_info_suffix"].asString()
        val suffix_click_range_location = item["suffix_click_range_location"].asInteger()
        val suffix_click_range_length = item["suffix_click_range_length"].asInteger()
        val text = "$senderInfo$extText"
        // The range offsets are relative to the suffix, so the prefix length is added: prefix
        // length 3, location 2, length 4 give start 5 and end 9.
        val startIndex = (senderInfo.length + suffix_click_range_location).toInt();
        val endIndex = (startIndex + suffix_click_range_length).toInt();
        // A zero length, negative start or end past the text falls back to plain text; the bounds
        // check keeps clickableSpan from getting a range outside the string.
        if(LocaleManager.isChinese()&&suffix_click_range_length.toInt()!=0&&startIndex>-1&&endIndex<=text.length) {
            bonusMsgTxt.text = WmSpan.clickableSpan(itemView.context, text,
                startIndex,
                endIndex,
                ContextCompat.getColor(bonusMsgTxt.context, R.color.wm_r4)
            )
        }else{
            bonusMsgTxt.text =text
        }
        bonusMsgTxt.setLeftCompoundDrawablesWithIntrinsicBounds(R.drawable.wm_ic_rp_im_recipient)
    }
}

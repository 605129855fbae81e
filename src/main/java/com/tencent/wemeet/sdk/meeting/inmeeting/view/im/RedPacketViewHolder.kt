/*
 * Binds a red-packet map to a card: is_available picks full or half opacity and the closed or open
 * icon, wishing fills the title, and status_hint shows only when non-empty. A packet not belonging
 * to the current AV room is dimmed last, overriding the availability opacity. Clicks on the
 * container go through a throttled listener and read the row position from the container's tag.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant

internal class RedPacketViewHolder(itemView: View, l: View.OnClickListener? = null) :
    ImBinadableViewHolder(itemView) {
    private var bonusContainer: ConstraintLayout
    private var bonusIcon: ImageView
    private var bonusTitle: TextView
    private var bonusContent: TextView
    private val HALF_TRANSPARENT_VAL = 0.5f
    init {
        l?.let {
            itemView.findViewById<ConstraintLayout>(R.id.bonusContainer).setOnThrottleClickListener(it)
        }
        bonusContainer = itemView.findViewById<ConstraintLayout>(R.id.bonusContainer)
        bonusIcon = itemView.findViewById<ImageView>(R.id.bonusIcon)
        bonusTitle = itemView.findViewById<TextView>(R.id.bonusTitle)
        bonusContent = itemView.findViewById<TextView>(R.id.bonusContent)
    }
    override fun onBind(
        pos: Int,
        item: Variant.Map
    ) {
        // The base bind runs first; the red-packet fields below are applied over whatever it sets.
        super.onBind(pos, item)
        // The position is stored on the container, the same view that holds the click listener, so
        // the handler can read it from the clicked view.
        bonusContainer.tag = pos

        val isAvailable = item["is_available"].asBoolean()
        val statusHint = item["status_hint"].asString()
        if (isAvailable) {
            bonusContainer.alpha = 1.0f
            bonusIcon.setImageResource(R.drawable.wm_ic_rp_im_icon)
        } else {
            bonusContainer.alpha = HALF_TRANSPARENT_VAL
            bonusIcon.setImageResource(R.drawable.wm_ic_rp_im_icon_open)
        }
        bonusTitle.text = item["wishing"].asString()
        // An empty hint collapses the view with GONE rather than leaving a blank line.
        if(statusHint.length>0){
            bonusContent.visibility = View.VISIBLE
            bonusContent.text =statusHint
        }else{
            bonusContent.visibility = View.GONE
        }
        val belongAvRoom = item.getBoolean("belong_current_av_room")
        // Checked after the availability step so even an available packet drops to 0.5 alpha when
        // outside the current room.
        if (!belongAvRoom) {
            bonusContainer.alpha = HALF_TRANSPARENT_VAL
        }
    }
}

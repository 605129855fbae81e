/*
 * Binds one business-card map to a row of the join-meeting card list. Each bind sets the avatar,
 * the name, position and company texts, a label icon picked by the "flag" value, and a selected or
 * normal border. Tapping the row passes the map returned by item.copy() to the
 * ItemViewClickListener supplied by JoinMeetingBusinessCardListView. The child views are looked up
 * once when the holder is created and reused on every later bind.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.join.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.business_card.BusinessCardAvatarView
import com.tencent.wemeet.sdk.view.setVisible

// 会议首页-加入会议-名片列表
class JoinMeetingBusinessCardListViewHolder(itemView: View, private val listener: JoinMeetingBusinessCardListView.ItemViewClickListener) :
    BindableViewHolder<Variant>(itemView) {

    private val tvBusinessCardName = itemView.findViewById<TextView>(R.id.tvBusinessCardName)
    private val tvBusinessCardPosition = itemView.findViewById<TextView>(R.id.tvBusinessCardPosition)
    private val tvBusinessCardCompany = itemView.findViewById<TextView>(R.id.tvBusinessCardCompany)
    private val layoutBusinessCardAvatar = itemView.findViewById<BusinessCardAvatarView>(R.id.layoutBusinessCardAvatar)
    private val layoutItemInner = itemView.findViewById<ConstraintLayout>(R.id.layoutItemInner)
    private val ivBusinessCardLabel = itemView.findViewById<ImageView>(R.id.ivBusinessCardLabel)

    override fun onBind(pos: Int, item: Variant) {
        val copyData = item.copy().asMap()
        val value = item.asMap()
        layoutBusinessCardAvatar.setAvatar(
            value.getString("avatar"),
            value.getString("avatar_name")
        )
        tvBusinessCardName.text = value.getString("name")
        tvBusinessCardPosition.text = value.getString("position")
        tvBusinessCardCompany.text = value.getString("company")
        // Only flag values 0 and 1 change the label, so for any other value the label keeps
        // whatever background and visibility the previous bind set.
        val flag = value.getInt("flag")
        // flag = 0 显示未认证标签，1 显示领英标签
        if (flag == 0) {
            ivBusinessCardLabel.setBackgroundResource(R.drawable.wm_business_card_list_un_certification)
            // With flag 0 the unverified label shows only when "not_certified_enable" is true,
            // while flag 1 always shows the LinkedIn label.
            ivBusinessCardLabel.setVisible(value.getBoolean("not_certified_enable"))
        }
        if (flag == 1) {
            ivBusinessCardLabel.setBackgroundResource(R.drawable.wm_ic_business_card_linkedin)
            ivBusinessCardLabel.setVisible(true)
        }

        // Both branches set a background, so a recycled row never keeps another card's selection
        // border.
        if (value.getBoolean("is_selected")) {
            layoutItemInner.setBackgroundResource(R.drawable.wm_business_card_item_border_select)
        } else {
            layoutItemInner.setBackgroundResource(R.drawable.wm_business_card_item_border_normal)
        }

        // The click listener is set again on every bind, so a holder rebound from position 2 to
        // position 5 reports card 5's data.
        itemView.setOnThrottleClickListener(View.OnClickListener {
            listener.click(copyData)
        })
    }
}

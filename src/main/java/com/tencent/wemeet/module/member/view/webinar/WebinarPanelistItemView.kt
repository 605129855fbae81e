/*
 * A non-clickable panelist row built on BaseUserInfoItemView. It renders received user info
 * through updateUserInfo, shows a raise-hand icon only for non-hosts, and opens the panelist menu
 * through the controller.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.BaseUserInfoItemView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersController

@WemeetModule(name = "member")
class WebinarPanelistItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseUserInfoItemView(context, attrs, defStyle), WebinarPanelistItem {

    override val viewModelType: Int = 12

    override var userItemClickable: Boolean = false

    override fun onReceiveUserInfo(item: Variant.Map) {
        updateUserInfo(item)
    }

    override fun handleHandsup(item: Variant.Map) {
        // Looked up on each call instead of being cached.
        val ivRaise: ImageView = findViewById(R.id.ivRaise)
        item.run {
            // The host check comes first, so a host with is_raise_hand true still gets no icon;
            // the icon appears only for a non-host whose flag is true.
            if (getBoolean("host") == true) {
                ivRaise.visibility = View.GONE
            } else if (getBoolean("is_raise_hand") == true) {
                ivRaise.visibility = View.VISIBLE
                ivRaise.setImageResource(R.drawable.wm_handup_tips_pic)
            } else {
                ivRaise.visibility = View.GONE
            }
        }
    }

    override fun showMenu(controller: WebinarMembersController, index: Variant) {
        controller.showPanelistMenuDialog(index)
    }

}

package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The "check for updates" row of the profile, about and settings menus (title, description and
 * the arrow text of wm_item_check_update). The check itself is the view model's action the menu
 * sends on the tap (the upgrade module of this build is the dummy one); [onClick] is the row's
 * own part of the tap, which has nothing to show while no upgrade is offered.
 */
class CheckUpdateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun onClick() {
    }
}

package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The "check for updates" row of the about and profile menus (layout wm_item_check_update). The
 * menu sends its own action first, then hands the tap to the row with [onClick].
 */
class CheckUpdateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    fun onClick() {
        performClick()
    }
}

package com.tencent.wemeet.sdk.base.widget.wheel.listener

import android.view.View
import java.util.Date

/**
 * Called with the picked time and the view the picker was shown for.
 */
fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, v: View?)
}

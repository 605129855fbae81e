/*
 * Shows or hides a small text badge at the end side of a TextView. When shown, the badge wraps a
 * background drawable in a LocaleDrawable that draws the tip text and colour taken from the map.
 */
package com.tencent.wemeet.sdk.util

import android.widget.TextView
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.LocaleDrawable

object LimitFreeIconUtil {
    fun updateForLimitFree(view: TextView, showLimitFree: Boolean, data: Variant.Map) {
        if (showLimitFree) {
            val d = view.resources.getDrawable(R.drawable.wm_bg_limit_free)
            val drawable = LocaleDrawable(d)
            drawable.text = data.getString("limit_free_tips")
            drawable.textColor = data.getString("limit_free_tips_color").toColorOrDefault()
            // An 8dp text size converted to pixels for the current screen density.
            drawable.textSize = DimenUtil.dp2px(8f)

            // The relative variant places the badge on the end side, which is the right in
            // left-to-right layouts and the left in right-to-left layouts; intrinsic bounds size
            // it to the drawable's own dimensions.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            view.compoundDrawablePadding = view.context.resources.getDimensionPixelSize(R.dimen.wm_limit_free_padding)
        } else {
            // This clears all four compound drawables, not only the end badge.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }
}

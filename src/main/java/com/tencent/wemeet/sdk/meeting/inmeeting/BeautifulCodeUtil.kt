/*
 * Adds or removes a tip badge at the end of a meeting-code TextView, depending on the code type
 * carried in a Variant map.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.LocaleDrawable
import com.tencent.wemeet.sdk.util.DimenUtil

object BeautifulCodeUtil {

    fun updateBeautifulCodePic(view: TextView, info: Variant.Map) {
        // Only type 1 gets the badge. Any other value, e.g. 0, clears all four compound drawables,
        // so a reused view loses an earlier badge.
        if (info.getInt("meeting_code_type") == 1) {
            val drawable =  view.resources.getDrawable(R.drawable.wm_beautiful_code_background)
            val iconDrawable = LocaleDrawable(drawable).apply {
                text = info.getString("beautiful_code_tips")
                textColor = R.color.wm_beautiful_code_text_color
                textSize = DimenUtil.dp2px(8f)
            }
            // The end slot follows layout direction: the badge sits on the right in left-to-right
            // layouts and on the left in right-to-left ones.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconDrawable, null)
            view.compoundDrawablePadding = view.context.resources.getDimensionPixelSize(R.dimen.wm_beautiful_code_padding)
        } else {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }
}

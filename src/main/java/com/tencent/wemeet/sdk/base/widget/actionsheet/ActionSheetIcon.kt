/*
 * Describes the icon of an action sheet row and draws it into an ImageView. Without text it sets
 * the drawable resource directly. With text it wraps the drawable in a LocaleDrawable that draws
 * the text at 8dp in iconTextColor.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.sdk.meeting.inmeeting.view.LocaleDrawable
import com.tencent.wemeet.sdk.util.DimenUtil

class ActionSheetIcon(
    @DrawableRes var resId: Int,
    private var iconText: String? = null,
    @ColorInt private var iconTextColor: Int = 0
) {
    constructor(resId: Int) : this(resId, null, 0)

    fun inflateIcon(imageView: ImageView) {
        imageView.visibility = View.VISIBLE

        // A null or empty iconText skips the LocaleDrawable wrapping entirely.
        if (iconText.isNullOrEmpty()) {
            imageView.setImageResource(resId)
        } else {
            // The !! throws if resId does not resolve to a drawable.
            val drawable = ResourcesCompat.getDrawable(imageView.resources, resId, null)!!
            val localeDrawable = LocaleDrawable(drawable).apply {
                text = iconText!!
                textColor = iconTextColor
                textSize = DimenUtil.dp2px(8f)
            }
            imageView.setImageDrawable(localeDrawable)
        }
    }
}

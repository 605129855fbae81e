/*
 * Variant of the invite option row that shows the shared icon with the wm_schedule_wework drawable
 * once built; the ?.run skips this when ivIcon is absent.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.tencent.wemeet.module.base.R

class InviteOptionViewWework @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : InviteOptionView(ctx, attrs, style) {
    init {
        findViewById<ImageView>(R.id.ivIcon)?.run {
            setVisible(true)
            setImageResource(R.drawable.wm_schedule_wework)
        }
    }
}

/*
 * Variant of the invite option row whose shared icon is always hidden but still given an image.
 * The member drawable is used when the view's id is internalTitleMembers, otherwise the host
 * drawable.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.tencent.wemeet.module.base.R

class InviteOptionViewInternal @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : InviteOptionView(ctx, attrs, style) {
    init {
        // The icon stays hidden. The id of this option view picks the
        // image.
        findViewById<ImageView>(R.id.ivIcon)?.run {
            setVisible(false)
            // The id comes from the constructor's attributes, so it is already set when this init
            // block runs.
            if (this@InviteOptionViewInternal.id == R.id.internalTitleMembers) {
                setImageResource(R.drawable.wm_schedule_internal_member)
            } else {
                setImageResource(R.drawable.wm_schedule_internal_host)
            }
        }
    }
}

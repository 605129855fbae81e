/*
 * Hosts stacked notification item views in a popup and pads their left and right edges by a
 * dimension chosen from the current orientation. Items are inflated and appended by obtainItemView
 * and later found by their token with findViewByToken. applyPadding runs once at construction and
 * again on each configuration change, so the side padding follows rotation.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.notify

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "app")
class CommonNotifyContainerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    init {
        // Turned off so children can draw into the padding area instead of being clipped at it.
        clipToPadding = false
        applyPadding()
    }

    private fun applyPadding() {
        val orientation = resources.configuration.orientation
        // Portrait uses one dimension for both side paddings; any other orientation value uses a
        // second one, and top and bottom padding stay 0 in both cases.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPadding(
                resources.getDimensionPixelOffset(R.dimen.wm_base_setting_section_height_gap),
                0,
                resources.getDimensionPixelOffset(R.dimen.wm_base_setting_section_height_gap),
                0
            )
        } else {
            setPadding(
                resources.getDimensionPixelOffset(R.dimen.wm_breakout_room_margin_bottom_portrait),
                0,
                resources.getDimensionPixelOffset(R.dimen.wm_breakout_room_margin_bottom_portrait),
                0
            )
        }
    }

    /**
     * Scans direct children in order and returns the first item view whose token matches, or null
     * when none does, including when the container is empty.
     */
    fun findViewByToken(token: Int): CommonNotifyItemView? {
        for (i in 0..childCount) {
            val child = getChildAt(i)
            if (child is CommonNotifyItemView && child.token == token) return child
        }
        return null
    }

    /**
     * Inflates with this container as the layout-params parent but without attaching, then appends
     * the item as the last child; its token stays unset until showAnimated.
     */
    fun obtainItemView(): CommonNotifyItemView {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.wm_layout_common_notify_item_view, this, false) as CommonNotifyItemView
        addView(view)
        return view
    }

    /**
     * Reapplies the orientation-dependent padding after a rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        applyPadding()
    }
}

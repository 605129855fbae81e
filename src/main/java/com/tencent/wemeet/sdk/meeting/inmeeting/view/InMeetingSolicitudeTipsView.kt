/*
 * Shows a care tip as a system toast when its view model pushes a map. The view itself always
 * stays GONE. The map's "type" chooses the icon and its "text" is the message. The toast appears
 * at the top centre, offset down by a dimension resource.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.uikit.toast.SystemToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class InMeetingSolicitudeTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), MVVMView<StatefulViewModel> {
    init {
        // Only toasts are ever shown, so the view itself is never made visible.
        visibility = View.GONE
        LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingSolicitudeTipsView init", null, "unknown_file", "unknown_method", 0)
    }


    /**
     * Selects which view model backs this view through MVVMView.
     */
    override val viewModelType: Int get() {
        return 110
    }

    /**
     * Called from the view model with the tip data. Each call shows a new toast.
     */
    @VMProperty(name = 1879049472)
    fun inMeetingSolicitudeTipsViewShow(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingSolicitudeTipsView si data from : $value", null, "unknown_file", "unknown_method", 0)
        val JOIN_A_LATE_MEETING = 0
        // Type 0 selects the "long" icon, and any other type, including a missing one, selects the
        // "later" icon.
        val isJoinLatePush = value.getInt("type") == JOIN_A_LATE_MEETING
        val text = value.getString("text")
        val topMargin = resources.getDimensionPixelSize(R.dimen.wm_in_meeting_solicitude_tips_top_margin)
        val icon = if (isJoinLatePush) {
            ResourcesCompat.getDrawable(context.resources, R.drawable.wm_ic_in_meeting_solicitude_long, null)
        } else {
            ResourcesCompat.getDrawable(context.resources, R.drawable.wm_ic_in_meeting_solicitude_later, null)
        }
        // Built on the application context, not on this view's context. The offsets are x 0 and y
        // equal to the top-margin dimension.
        val toast = SystemToast.makeText(
            context.applicationContext, text, 1, 2, icon, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, topMargin
        );
        toast.show()
    }
}

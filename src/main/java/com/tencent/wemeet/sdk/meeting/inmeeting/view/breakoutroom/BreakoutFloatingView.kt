/*
 * Inflates a floating layout into this ConstraintLayout and has a module factory fill its view
 * stub with an icon view named by a class string. On each configuration change it reads the
 * orientation and sets equal top and bottom margins from a portrait or landscape dimension
 * resource. That margin update casts layoutParams to RelativeLayout.LayoutParams, so the view must
 * sit in a RelativeLayout by then.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.breakoutroom

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.base.ModuleViewFactoryImpl
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "app")
class BreakoutFloatingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle) {
    init {
        // Inflating with this as root attaches the layout here, so the stub lookup searches only
        // this view's children.
        View.inflate(context, R.layout.wm_breakout_room_floating_view, this).findViewById<ViewStub>(
            R.id.breakOutRoomFloatingViewStub)
            .apply { ModuleViewFactoryImpl.install(context, this, "com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomIconView") }

    }

    /**
     * 更新间距
     */
    private fun updateBreakOutRoomLayoutParams() {
        val resources = resources
        val orientation = resources.configuration.orientation

        val layoutParams = layoutParams as RelativeLayout.LayoutParams
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.topMargin =
                getDimen(resources, R.dimen.wm_breakout_room_margin_bottom_portrait)
            // Copying the top margin keeps the view vertically centred between equal gaps.
            layoutParams.bottomMargin = layoutParams.topMargin
        } else {
            layoutParams.topMargin =
                getDimen(resources, R.dimen.wm_breakout_room_margin_bottom_landscape)
            layoutParams.bottomMargin = layoutParams.topMargin
        }
    }

    private fun getDimen(resources: Resources, id: Int) = resources.getDimensionPixelOffset(id)

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Margins are set only here; init never applies them.
        updateBreakOutRoomLayoutParams()
    }
}

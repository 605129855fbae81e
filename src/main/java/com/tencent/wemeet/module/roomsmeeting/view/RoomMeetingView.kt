/*
 * Clickable home-navigation entry bound to a stateful view model: a click is sent to the view
 * model as action 1000, and the view model pushes back a map whose "title" fills the text view.
 */
package com.tencent.wemeet.module.roomsmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.roomsmeeting.R
import com.tencent.wemeet.module.roomsmeeting.modules.RoomsMeetingModuleConfig
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = RoomsMeetingModuleConfig.NAME)
class RoomMeetingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {

    /**
     * Throttle interval for the click listener, so repeated taps within it trigger only one
     * action.
     */
    private val oneSecond = 1000

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Registered on the whole view after inflation, so a tap anywhere on the layout sends the
        // action.
        setOnThrottleClickListener(oneSecond) {
            viewModel.handle(1000)
        }
    }

    override val viewModelType: Int = 1

    /**
     * Receives view model property 1000; logs the whole map, then shows its "title" entry in
     * textRooms, which must exist in the inflated layout.
     */
    @VMProperty(name = 1000)
    fun onRoomsVisibilityStateChanged(newValue: Variant.Map) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, newValue.toString(), null, "unknown_file", "unknown_method", 0)
        findViewById<TextView>(R.id.textRooms).text = newValue.get("title").asString()
    }
}

/*
 * Linear layout for this module's extension slot that passes clicks to a view model as a single
 * action. The view model comes from the imported viewModel extension, and viewModelType chooses
 * which kind is used.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * The name matches JoinMeetingModuleConfig.NAME.
 */
@WemeetModule(name = "join_meeting")
class JoinMeetingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 1

    /**
     * Interval in milliseconds used for the click throttle below.
     */
    private val oneSecond = 1000
    /**
     * The listener is set once the XML has finished inflating into this view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clicks are throttled to one per second and forwarded to the view model as action 1000.
        this.setOnThrottleClickListener(oneSecond) {
            viewModel.handle(1000)
        }
    }


}

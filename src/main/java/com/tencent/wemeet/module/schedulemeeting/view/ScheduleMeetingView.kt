/*
 * A LinearLayout bound to a StatefulViewModel through MVVMView that forwards taps on itself to the
 * view model as one fixed command. The click handler is set up after inflation and passes through
 * a throttle.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import kotlin.jvm.JvmOverloads

@WemeetModule(name = "schedule_meeting")
class ScheduleMeetingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), MVVMView<StatefulViewModel> {

    /**
     * The same constant is returned on every read.
     */
    override val viewModelType: Int get() {
        return 5
    }

    /**
     * The interval handed to setOnThrottleClickListener. Taps that come closer together than this
     * are not all forwarded.
     */
    @JvmField
    val oneSecond = 1000

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set after inflation so the listener is attached to the fully built view. Each tap that
        // gets through sends command 1200 with no arguments.
        setOnThrottleClickListener(oneSecond) {
            viewModel.handle(1200)
        }
    }

}

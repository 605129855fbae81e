/*
 * A button that, on each click its throttled listener lets through, sends action 1006 with no
 * arguments to the view model bound by ViewModelMetadata(4). The listener is attached in
 * onFinishInflate, so clicks do nothing until inflation has finished.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

@WemeetModule(name = "screen_share")
class ScreenShareMoreMenuStopView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyle: Int = 0) : AppCompatButton(context, attributeSet, defStyle), MVVMStatefulView {
    // Click throttle interval in milliseconds
    private val oneSecond = 1000

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(4)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Passes oneSecond as the throttle interval instead of the listener's default.
        setOnThrottleClickListener(oneSecond) {
            getViewModel().handle(1006)
        }
    }

}

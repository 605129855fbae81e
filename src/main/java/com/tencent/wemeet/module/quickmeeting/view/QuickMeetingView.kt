/*
 * Makes the whole quick-meeting layout one throttled tap target, which sends command 1100 to its
 * view model once inflation finishes.
 */
package com.tencent.wemeet.module.quickmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

@WemeetModule(name = "quick_meeting")
class QuickMeetingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Throttle value passed to setOnThrottleClickListener below; the settings view passes the
     * literal 1000.
     */
    private val oneSecond = 1 * 1000

    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnThrottleClickListener(oneSecond) {
            getViewModel().handle(1100)
        }
    }

    /**
     * Type id 1, which differs from the settings view's 2.
     */
    override val viewModelType: Int get() {
        return 1
    }
}

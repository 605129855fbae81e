/*
 * Hosts the inflated whiteboard panel as an MVVM view bound to a StatefulViewModel. The view model
 * drives teardown through the annotated onDestroy, which hides the container and clears the
 * whiteboard view.
 */
package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.tencent.wemeet.module.screenshare.databinding.WmPanelInMeetingWhiteBoardViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "screen_share")
class WhiteBoardViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    val binding =
        WmPanelInMeetingWhiteBoardViewBinding.inflate(LayoutInflater.from(context), this, true)


    override val viewModelType = 13

    @VMProperty(name = 410015)
    fun onDestroy() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "tmboardKP:InmeetingWhiteBoardView destroy",
            null, "unknown_file", "unknown_method", 0
        )
        this.visibility = View.GONE
        binding.wbView.clearAll()
    }
}

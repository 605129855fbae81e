/*
 * A button backed by a view model. Clicks go to the view model as an action, throttled at 1500.
 * The view model pushes back two properties: the label text and a limit-free flag, which is only
 * logged.
 */
package com.tencent.wemeet.module.caption.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.caption.databinding.WmCaptionWholeIconViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 查看全部字幕
 */
@WemeetModule(name = "caption")
class CaptionWholeIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle),
    MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 1

    /**
     * Bound in onFinishInflate, and onReceiveUiDate needs it, so data must not arrive before
     * inflation.
     */
    lateinit var binding: WmCaptionWholeIconViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmCaptionWholeIconViewBinding.bind(this)
        // A click that lands inside the 1500 throttle window after the previous one is dropped and
        // sends no action.
        binding.root.setOnThrottleClickListener(1500) {
            viewModel.handle(753915)
        }

    }

    //更新按钮文字
    @VMProperty(name = 881153)
    fun onReceiveUiDate(date: Variant.Map) {
        // Only the text field is read from the map, and any other entries are ignored.
        val text = date.getString("CaptionWholeButtonUiDataFields_kStringText")
        binding.tvShowWholeCaption.text = text
    }

    //限免标识的显示状态，目前只打印日志
    @VMProperty(name = 1059177)
    fun showLimitFreeIcon(show: Boolean) {
        // The flag only reaches the log, and no view is shown or hidden.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show limit free icon:$show", null, "unknown_file", "unknown_method", 0)
    }
}

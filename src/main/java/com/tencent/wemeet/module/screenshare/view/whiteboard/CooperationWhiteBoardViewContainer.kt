/*
 * Hosts the cooperation whiteboard view inside a FrameLayout and drives it from a
 * StatefulViewModel through methods tagged with VMProperty identifiers. Layout data arrives as a
 * Variant map and is applied to the inner view in one call. The destroy handler clears the view's
 * content, and onRecycleBitmap releases its bitmap when a caller asks.
 */
package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.tencent.wemeet.module.screenshare.databinding.WmPanelInMeetingCooperationWhiteBoardViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setLayout

@WemeetModule(name = "screen_share")
class CooperationWhiteBoardViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(
        context,
        attrs,
        defStyleAttr
    ), MVVMView<StatefulViewModel> {

    override val viewModelType: Int = 18

    val binding =
        WmPanelInMeetingCooperationWhiteBoardViewBinding.inflate(LayoutInflater.from(context), this, true)

    @VMProperty(name = 291219)
    fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "tmboardKP:CooperationWhiteBoardViewContainer destroy", null,
            "unknown_file", "unknown_method", 0)
        binding.cooperationWbView.clearAll()
    }

    @VMProperty(name = 278637)
    fun onReceiveCooperationViewInfo(newValue: Variant.Map) {
        // Skips all work in the layout editor's preview mode.
        if (isInEditMode) {
            return
        }
        // Each field is read as a double and truncated toward zero, so 120.9 becomes 120; width,
        // height and both margins then size and place the inner view together.
        val width = newValue["CooperationCooperationViewInfoFields_kDoubleWidth"].asDouble().toInt()
        val height = newValue["CooperationCooperationViewInfoFields_kDoubleHeight"].asDouble().toInt()
        val marginLeft = newValue["CooperationCooperationViewInfoFields_kDoubleMarginLeft"].asDouble().toInt()
        val marginTop = newValue["CooperationCooperationViewInfoFields_kDoubleMarginTop"].asDouble().toInt()
        binding.cooperationWbView.setLayout(width, height, marginLeft, marginTop)
    }

    fun onRecycleBitmap() {
        binding.cooperationWbView.recycleBitmap()
    }

}

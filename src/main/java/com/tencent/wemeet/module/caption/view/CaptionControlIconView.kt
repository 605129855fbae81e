/*
 * A caption toggle button backed by a view model. After inflation it binds its child views, and a
 * throttled click on the root sends an action to the view model. The view model pushes a UI data
 * map back into onReceiveUiDate. That map sets the label, chooses the icon from the open state and
 * hands a red-dot path to the red-dot child view.
 */
package com.tencent.wemeet.module.caption.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.caption.R
import com.tencent.wemeet.module.caption.databinding.WmCaptionControlIconViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 字幕主按钮
 */
@WemeetModule(name = "caption")
class CaptionControlIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle),
    MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 0

    /**
     * Set only in onFinishInflate, so any view model data that arrives before inflation would hit
     * an uninitialized lateinit and throw.
     */
    lateinit var binding: WmCaptionControlIconViewBinding

    //是否开启字幕
    private var openState: Boolean = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmCaptionControlIconViewBinding.bind(this)

        // No interval is passed, so the extension's default throttle applies, unlike
        // CaptionWholeIconView, which passes 1500.
        binding.root.setOnThrottleClickListener {
            viewModel.handle(373277)
        }
    }

    @VMProperty(name = 389412)
    fun onReceiveUiDate(date: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "on receive ui date:$date", null, "unknown_file", "unknown_method", 0)
        val text = date.getString("CaptionControlButtonUiDataFields_kStringText")
        val redDotVMPath = date.getString("CaptionControlButtonUiDataFields_kStringRedDotPath")
        // Kept in openState, though within this class only the branch below reads it.
        openState = date.getBoolean("CaptionControlButtonUiDataFields_kBooleanOpenState")
        binding.tvShowControlCaption.text = text

        // The icon shows the opposite action: with openState true the close-caption drawable is
        // set, and with false the control-caption drawable is set.
        if (openState) {
            binding.iv.setImageDrawable(context.getDrawable(R.drawable.wm_icon_close_caption))
        } else {
            binding.iv.setImageDrawable(context.getDrawable(R.drawable.wm_icon_control_caption))
        }

        binding.wholeCaptionRedDot.setRedDotPath(redDotVMPath)

    }
}

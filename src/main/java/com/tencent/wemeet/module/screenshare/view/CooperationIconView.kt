/*
 * A ConstraintLayout entrance for joining cooperation that works through a stateful view model. On
 * inflation it binds its child views and makes the whole view send action 1005 on a throttled
 * click. When view model property 1023 arrives, it updates the label text and the new-tag
 * visibility. It also switches both the text color and the icon between a gray and a normal look.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.WmCooperationIconViewBinding
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleConfig
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(ScreenShareModuleConfig.NAME)
class CooperationIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attributeSet,
    defStyle
), MVVMStatefulView {
    /**
     * Assigned only in onFinishInflate; if the property handler ran before that point, reading
     * binding would throw UninitializedPropertyAccessException.
     */
    lateinit var binding: WmCooperationIconViewBinding

    /**
     * Builds a new ViewModelMetadata(1) on every read rather than caching one.
     */
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(1)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmCooperationIconViewBinding.bind(this)
        // The listener is set on this layout itself, so a tap on the icon, the label or the
        // padding sends the same action.
        setOnThrottleClickListener {
            viewModel.handle(1005)
        }
    }

    @VMProperty(name = 1023)
    fun onCooperationPermissionChanged(result: Variant.Map) {
        binding.nameTV.text = result.getString("cooperation_entrance_text")
        // The same flag picks both the text color and the icon drawable, so the two always change
        // together.
        val gray = result.getBoolean("cooperation_entrance_is_gray")
        setVisible(binding.newIcon, result.getBoolean("show_annotation_new_tag"))
        // The gray text is white with alpha 0x40, which is about 25% opacity; otherwise the text
        // is fully opaque white.
        binding.nameTV.setTextColor(if (gray) "#40ffffff".toColorOrDefault() else Color.WHITE)
        binding.iv.setImageDrawable(
            context.getDrawable(
                if (gray) R.drawable.wm_toolbar_icon_postil_disable
                else R.drawable.wm_toolbar_icon_postil_normal
            )
        )
    }
}

/*
 * Toolbar button whose hands-up state is bound to a view model chosen by metadata value 2.
 * Throttled clicks are sent to the view model as 1100. The view model pushes back property 1000 to
 * pick the icon and property 1001 to set the label.
 */
package com.tencent.wemeet.module.handsup.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.handsup.R
import com.tencent.wemeet.module.handsup.modules.HandsupModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = HandsupModuleConfig.NAME)
class HandsupIconView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0,
) : AppCompatButton(context, attributeSet, defStyle), MVVMStatefulView {

    val oneSecond = 1000

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(2)

    /**
     * The click listener is set only after inflation finishes, and repeated clicks are throttled
     * by oneSecond.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnThrottleClickListener(oneSecond) {
            viewModel.handle(1100)
        }
    }

    /**
     * A state of 1 shows the hands-down icon, and any other value, such as 0, shows the hands-up
     * icon.
     */
    @VMProperty(name = 1000)
    fun updateHandsupIconState(state: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateHandsupIconState state = $state", null, "unknown_file", "unknown_method", 0)
        val drawableTop =
            if (state == 1) R.drawable.wm_handsdown_toolbar_icon else R.drawable.wm_handsup_toolbar_icon
        // Only the top drawable is set, so the icon sits above the text; passing 0 clears the
        // left, right and bottom drawables.
        setCompoundDrawablesWithIntrinsicBounds(0, drawableTop, 0, 0)
    }

    /**
     * This String overload shares the name of the Int version; it is bound to property 1001 and
     * replaces the button's label.
     */
    @VMProperty(name = 1001)
    fun updateHandsupIconState(txt: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateHandsupIconState state = $txt", null, "unknown_file", "unknown_method", 0)
        text = txt
    }
}

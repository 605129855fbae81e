/*
 * A clickable in-meeting row that opens SimultaneousChannelActivity and is shown, hidden and
 * labelled from view-model data. The constructor inflates the binding into this layout and wires
 * the click. The view is then tied to the view model named by viewModelMetadata, and updates for
 * property 1012 reach inMeetingSimultaneousBtnVisibility, which sets visibility and the channel
 * name text.
 */
package com.tencent.wemeet.module.siminterpret.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.module.siminterpret.activity.SimultaneousChannelActivity
import com.tencent.wemeet.module.siminterpret.databinding.WmInMeetingSimultaneousListenerLayoutBinding
import com.tencent.wemeet.module.siminterpret.modules.SimInterpretModuleConfig
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(SimInterpretModuleConfig.NAME)
class InMeetingSimultaneousButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : RelativeLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    val binding: WmInMeetingSimultaneousListenerLayoutBinding

    init {
        // The layout is inflated straight into this RelativeLayout, so binding.channelName is a
        // child of this view.
        binding = WmInMeetingSimultaneousListenerLayoutBinding.inflate(
            LayoutInflater.from(context), this
        )

        setOnClickListener {
            ContextCompat.startActivity(context, Intent(context, SimultaneousChannelActivity::class.java), null)
            // asActivity may yield null for a non-activity context, in which case the slide
            // transition is skipped; it runs after startActivity so it applies to that launch.
            context.asActivity()?.overridePendingTransition(
                R.anim.wm_slide_enter_left, R.anim.wm_hold
            )
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingSimultaneousButtonView init", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * 返回此 view 需要的 viewModel
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        // Names view model 1 for the framework to bind this view to.
        return ViewModelMetadata(1)
    }

    @VMProperty(1012)
    fun inMeetingSimultaneousBtnVisibility(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "si data from : $value", null, "unknown_file", "unknown_method", 0)
        // When "visible" is false the view uses GONE rather than INVISIBLE, so the row takes no
        // layout space; the title below is updated in both cases.
        if (value.getBoolean("visible")) {
            visibility = VISIBLE
        } else {
            visibility = GONE
        }
        binding.channelName.text = value.getString("title")
    }

}

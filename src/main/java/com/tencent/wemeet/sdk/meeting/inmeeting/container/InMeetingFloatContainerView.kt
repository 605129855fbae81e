/*
 * Places up to two child views from the view model into the two LinearLayout slots of its inflated
 * layout. On each children change it applies the item properties, then puts child N into slot N. A
 * child past the second is logged, and the remaining children are not placed.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.applyPropertiesToViews
import com.tencent.wemeet.sdk.databinding.WmInmeetingFloatContainerBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 容器:悬浮提示组件
 *
 */
@WemeetModule(name = "app")
class InMeetingFloatContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), MVVMViewGroup<InMeetingMainContainerView> {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(224)

    /**
     * The two-argument inflate attaches the layout to this view during construction, so both slots
     * exist before any children arrive.
     */
    val binding: WmInmeetingFloatContainerBinding = WmInmeetingFloatContainerBinding.inflate(LayoutInflater.from(context), this)

    override fun onChildrenViewChanged(childrenItems: List<ExtensionViewItem>) {
        childrenItems.applyPropertiesToViews()

        // Array order sets the mapping: index 0 goes to the tips slot and index 1 to the bottom
        // slot.
        val binds = arrayOf<LinearLayout>(
            binding.containerFloatingTips,
            binding.containerFloatingBottom,
        )

        childrenItems.forEachIndexed { index, item ->
            if (index >= binds.size) {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name,
                    "illegal children count ${childrenItems.size} (container count = ${binds.size})",
                    null, "unknown_file", "unknown_method", 0
                )
                // This return leaves onChildrenViewChanged, not just the lambda. With three
                // children, both slots are filled and the third child is only logged.
                return
            }

            binds[index].also {
                // Clearing first leaves each slot holding only the current child.
                it.removeAllViews()
                it.addView(item.view)
            }
        }
    }

}

/*
 * Updates this layout's weight in a LinearLayout parent whenever the base class reports an
 * orientation update, so the immersive beauty panel gets no spare space in one orientation and
 * shares it in the other.
 */
package com.tencent.wemeet.module.videobeauty.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.module.videobeauty.modules.VideoBeautyModuleConfig
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.AutoChangeOrientationLinearLayout

/**
 * 为美颜沉浸态界面适配横屏/竖屏切换的高度而设置的控制布局
 */
@WemeetModule(VideoBeautyModuleConfig.NAME)
class BeautyImmersiveAdjustLandscapeHeightDimensionLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : AutoChangeOrientationLinearLayout(context, attributeSet) {

    override fun updateDimension(isPortrait: Boolean, orientationChange: Boolean) {
        super.updateDimension(isPortrait, orientationChange)

        // If layoutParams is null or is not LinearLayout.LayoutParams, the weight is left alone,
        // but requestLayout still runs.
        this.layoutParams.let { it as? LinearLayout.LayoutParams }?.let {
            // 竖屏权重为0，横屏为1
            it.weight = if (isPortrait) 0f else 1f
        }

        // Changing a field of the existing params does not trigger a layout by itself, so a new
        // pass is requested for the parent to apply the new weight.
        requestLayout()
    }
}

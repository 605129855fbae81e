/*
 * Shows the icons that follow a member's nickname. It inflates its content binding into itself and
 * gives every child the same end margin, read from the WMIconsAfterNickName margin attribute.
 * updateUserInfo maps a member's Variant.Map onto the network-quality image and the spotlight
 * icon's visibility.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.databinding.WmIconsAfterNicknameContentBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.view.setMarginEnd
import com.tencent.wemeet.sdk.view.setVisible

/**
 * 昵称后面的一组图标，包括：网络质量、关注布局图标
 */
@WemeetModule(name = "video")
class IconsAfterNickName @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these child views
     * already exist when the margin attribute is read below.
     */
    val binding =
        WmIconsAfterNicknameContentBinding.inflate(LayoutInflater.from(context), this)

    private var mMargin: Int = 0

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.WMIconsAfterNickName
        ).also {
            // Falls back to 0 px when the attribute is not set, so the children get no extra end
            // margin.
            mMargin = it.getDimensionPixelSize(R.styleable.WMIconsAfterNickName_margin, 0)
            it.recycle()
        }
    }

    /**
     * LayoutInflater calls onFinishInflate only when this view is inflated from XML, so an
     * instance built in code never gets the margin applied.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        /*
         * 内部所有控件设置一样的 marginEnd
         */
        children.forEach {
            it.setMarginEnd(mMargin)
        }
    }

    /**
     * 使用传入的用户数据更新 ui
     */
    fun updateUserInfo(user: Variant.Map) {
        // 信号质量
        val signalQuality = user.getInt("network_display_state_video")
        // Worked cases: 0 skips this line and the else branch hides the icon; 5 makes it visible
        // here, then the else branch hides it again. Only values 1 to 4 leave it shown.
        if (signalQuality != 0) {
            binding.memberNetworkQuality.visibility = View.VISIBLE
        }
        when (signalQuality) {
            1 -> {
                binding.memberNetworkQuality.setImageResource(R.drawable.wm_network_quality_signal_great)
            }
            2 -> {
                binding.memberNetworkQuality.setImageResource(R.drawable.wm_network_quality_signal_normal)
            }
            3 -> {
                binding.memberNetworkQuality.setImageResource(R.drawable.wm_network_quality_signal_bad)
            }
            4 -> {
                binding.memberNetworkQuality.setImageResource(R.drawable.wm_network_quality_signal_disconnect)
            }
            else -> {
                binding.memberNetworkQuality.visibility = View.GONE
            }
        }

        //关注布局
        val concerned = user.getBoolean("spotlight_on")
        binding.memberFocusIcon.setVisible(concerned)

    }
}

/*
 * Renders an area button. Each theme pass picks a style config by button type, paints the
 * background, label and loading icon from it, then reapplies the current view state. State changes
 * toggle isEnabled and swap between the label and an animated loading image. Both views use
 * INVISIBLE rather than GONE, so they keep their layout space. The four-argument constructor
 * applies the theme once, after the superclass is built, and every shorter constructor delegates
 * to it.
 */
package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.tencent.wemeet.uikit.databinding.WmUikitAreaButtonBinding
import com.tencent.wemeet.uikit.loader.button.AreaButtonLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.LoadingAnimUtil
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * Area button.
 */
class WMAreaButton : WMStatefulButton {
    /**
     * Set in initViewBinding; it must be set before the constructor calls applyCurrentTheme,
     * otherwise the lateinit read throws.
     */
    private lateinit var binding: WmUikitAreaButtonBinding

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // load the style config for the current button type
        val config = AreaButtonLoader.getPushButtonConfig(this.type)

        background = AreaButtonLoader.loadBackgroundDrawable(config)

        TextViewUtil.applyTextViewStyle(
            binding.tvAreaButton,
            config.textSizeSp,
            config.textColor,
            config.textColorStateList,
            config.textStyle,
            config.lineSpacingMulti
        )
        TextViewUtil.applyText(binding.tvAreaButton, this.text)
        UiKitManager.imageLoader.loadFileToImageView(context, binding.ivLoading, config.loadingTintImagePath)

        // Runs after restyling so the enabled flag, visibility and animation match the current
        // state again.
        onStateChanged(this.viewState)
    }

    override fun onStateChanged(state: WMViewState) {
        when (state) {
            WMViewState.STATE_NORMAL -> {
                this.isEnabled = true
                // INVISIBLE keeps the hidden loading image in the layout, so switching states does
                // not resize the button.
                binding.ivLoading.visibility = View.INVISIBLE
                binding.tvAreaButton.visibility = View.VISIBLE
                // Stops any animation still running from a previous loading state.
                LoadingAnimUtil.stopPlayLoadingAnim(binding.ivLoading)
            }
            WMViewState.STATE_DISABLED -> {
                this.isEnabled = false
                binding.ivLoading.visibility = View.INVISIBLE
                binding.tvAreaButton.visibility = View.VISIBLE
                LoadingAnimUtil.stopPlayLoadingAnim(binding.ivLoading)
            }
            // Loading blocks clicks and hides the label behind the spinning image, while both keep
            // their space.
            WMViewState.STATE_LOADING -> {
                this.isEnabled = false
                binding.ivLoading.visibility = View.VISIBLE
                binding.tvAreaButton.visibility = View.INVISIBLE
                LoadingAnimUtil.playLoadingAnim(binding.ivLoading)
            }
            else -> {

            }
        }
    }

    override fun initViewBinding() {
        // Inflates the layout with this view as its parent, so the children attach directly to the
        // button.
        binding = WmUikitAreaButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun getTextView(): TextView {
        return binding.tvAreaButton
    }

    override fun getLoadingView(): View {
        return binding.ivLoading
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        applyCurrentTheme()
    }
}

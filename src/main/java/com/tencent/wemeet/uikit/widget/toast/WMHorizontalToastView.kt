/*
 * Builds the horizontal toast body: an optional loading icon beside a width-limited message,
 * styled from the toast UI data that ToastLoader supplies. Kotlin runs initializers top to bottom,
 * so onInit() runs first, then the layout is inflated into this FrameLayout, and only after that
 * are the text set and the theme applied. The loading image and its animation are started in
 * applyCurrentTheme(), checked again on attach and stopped on detach, each only when showLoading
 * is true.
 */
package com.tencent.wemeet.uikit.widget.toast

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitHorizontalToastBinding
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.toast.ToastLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.LoadingAnimUtil
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitLimitWidthTextViewDelegate
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * 横向 toast，左侧有 icon，右侧有文本。
 *
 * 当 showLoading 为 true 时，显示加载图标，否则不显示。
 *
 * @property showLoading 是否显示加载图标
 */
@SuppressLint("ViewConstructor")
class WMHorizontalToastView constructor(
    context: Context, text: String, private val showLoading: Boolean
) :
    FrameLayout(context), IThemeView {

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    /**
     * The text gets 208 dp when the loading icon is shown and 240 dp when it is not, passed
     * through SizeLoader.loadDp.
     */
    private var maxTextWidth = if (showLoading) {
        SizeLoader.loadDp(MAX_TEXT_WIDTH_WITH_LOADING)
    } else {
        SizeLoader.loadDp(MAX_TEXT_WIDTH_WITHOUT_LOADING)
    }

    /**
     * The TextView is reached through a lambda because no layout exists when this delegate is
     * created; findViewById can only find tvText after binding below has inflated the layout.
     */
    private val messageTextDelegate = UiKitLimitWidthTextViewDelegate(maxTextWidth) {
        findViewById<TextView>(R.id.tvText)
    }

    /**
     * Reads and writes of messageText go through messageTextDelegate, which was built with
     * maxTextWidth.
     */
    private var messageText: CharSequence by messageTextDelegate

    init {
        onInit()
    }

    private val binding: WmUikitHorizontalToastBinding =
        WmUikitHorizontalToastBinding.inflate(LayoutInflater.from(context), this)

    init {
        // GONE rather than INVISIBLE, so the hidden icon takes no room beside the text.
        binding.ivLoading.visibility = if (showLoading) VISIBLE else GONE
        messageText = text
        applyCurrentTheme()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val uiData = ToastLoader.loadToastUiData()
        background =
            DrawableLoader.loadGradientDrawable(uiData.bgColor, uiData.bgRadius)
        // Without loading, the icon view stays empty and no animation is started.
        if (showLoading) {
            UiKitManager.imageLoader.loadFileToImageView(
                context, binding.ivLoading, uiData.horizontalLoadingImage,
            )
            LoadingAnimUtil.playLoadingAnim(binding.ivLoading)
        }
        // The null argument leaves that style slot unset, and the rest of the text style comes
        // from the same uiData as the background.
        TextViewUtil.applyTextViewStyle(
            binding.tvText,
            uiData.textSize,
            uiData.textColor,
            null,
            uiData.textStyle,
            uiData.textLineSpacingMulti
        )
    }

    override fun onAttach() {
        super.onAttach()
        if (showLoading) {
            // Checks the loading animation against STATE_LOADING each time the view is attached.
            LoadingAnimUtil.checkLoadingState(binding.ivLoading, WMViewState.STATE_LOADING)
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (showLoading) {
            // Stops the animation once the view is detached.
            LoadingAnimUtil.stopPlayLoadingAnim(binding.ivLoading)
        }
    }

    override fun onInit() {
        super.onInit()
    }

    override fun onThemeChanged() {
        super.onThemeChanged()
    }

    companion object {
        /**
         * The two widths differ by 32 dp, depending on whether the icon is shown.
         */
        private const val MAX_TEXT_WIDTH_WITH_LOADING = 208f
        private const val MAX_TEXT_WIDTH_WITHOUT_LOADING = 240f

    }
}

/*
 * Builds the vertical toast body: a loading icon above a message limited to 96 dp, styled from the
 * toast UI data that ToastLoader supplies. Unlike the horizontal view, it has no switch for the
 * icon. The image is therefore loaded and playLoadingAnim is called on every theme application,
 * the animation is checked on attach and it is stopped on detach. As in the horizontal view,
 * onInit() runs before the layout is inflated, and the text and theme are set only once binding
 * exists.
 */
package com.tencent.wemeet.uikit.widget.toast

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitVerticalToastBinding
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
 * 纵向 toast，上方有 icon，下方为文本，总是显示 loading 图标。
 */
@SuppressLint("ViewConstructor")
class WMVerticalToastView(context: Context, private val text: String) :
    FrameLayout(context), IThemeView {

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    /**
     * 96 dp converted through SizeLoader.loadDp, and passed to the delegate below.
     */
    private var maxTextWidth = SizeLoader.loadDp(MAX_TEXT_WIDTH)

    /**
     * A lambda defers the lookup of tvText, which does not exist until binding inflates the
     * layout.
     */
    private val messageTextDelegate = UiKitLimitWidthTextViewDelegate(maxTextWidth) {
        findViewById<TextView>(R.id.tvText)
    }

    private var messageText: CharSequence by messageTextDelegate

    init {
        onInit()
    }

    private val binding: WmUikitVerticalToastBinding =
        WmUikitVerticalToastBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Assigned through messageTextDelegate, which holds maxTextWidth.
        messageText = text
        applyCurrentTheme()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val uiData = ToastLoader.loadToastUiData()
        background =
            DrawableLoader.loadGradientDrawable(uiData.bgColor, uiData.bgRadius)
        UiKitManager.imageLoader.loadFileToImageView(
            context, binding.ivLoading, uiData.verticalLoadingImage,
        )
        // Called on every run of applyCurrentTheme(), so each application of the theme calls
        // playLoadingAnim again on the icon.
        LoadingAnimUtil.playLoadingAnim(binding.ivLoading)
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
        // Checks the animation against STATE_LOADING each time the view is attached.
        LoadingAnimUtil.checkLoadingState(binding.ivLoading, WMViewState.STATE_LOADING)
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the looping animation when the view is detached.
        LoadingAnimUtil.stopPlayLoadingAnim(binding.ivLoading)
    }

    override fun onInit() {
        super.onInit()
    }

    override fun onThemeChanged() {
        super.onThemeChanged()
    }

    companion object {
        private const val MAX_TEXT_WIDTH = 96f
    }
}

/*
 * A vertical LinearLayout toolbar button that inflates an image-and-text layout, reads its text,
 * image key and initial state from XML attributes, then styles itself from that image key.
 * applyCurrentTheme does all of the styling. It loads a 36dp image, the text style from the key's
 * config and a 52dp background, or it hides the button when no key is set. It then maps viewState
 * to isEnabled through onStateChanged. The constructor must inflate before parseStyles, because
 * the text property looks up the inflated tvText view.
 */
package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitToolbarImageButtonBinding
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.button.ImageButtonLoader
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitImageResPropDelegate
import com.tencent.wemeet.uikit.util.UiKitTextPropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewStateDelegate
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * 工具栏样式的图像按钮
 */
class WMToolbarImageButton : LinearLayout, IImageButton {

    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
    ) : super(context, attributeSet, defStyleAttr, defStyleRes) {
        // Runs before inflation, so the child views do not exist yet at this point.
        onInit()
        // Passing this as the parent attaches the layout's children directly to this button.
        binding = WmUikitToolbarImageButtonBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        parseStyles(context, attributeSet)
        isClickable = true
        isFocusable = true

        applyCurrentTheme()
    }

    override var viewState: WMViewState by UiKitViewStateDelegate { this }

    /**
     * Each access finds tvText by id rather than through binding, so it only works once the layout
     * has been inflated.
     */
    var text: CharSequence by UiKitTextPropDelegate { findViewById<TextView>(R.id.tvText) }

    /**
     * 布局绑定
     */
    private val binding: WmUikitToolbarImageButtonBinding

    /**
     * 图像属性
     */
    override var imageResId: String by UiKitImageResPropDelegate { this }

    /**
     * Theme
     */
    override var currentTheme: ThemeData = UiKitManager.currentTheme

    private fun parseStyles(context: Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WMToolbarImageButton)

        val text = typedArray.getString(R.styleable.WMToolbarImageButton_toolbar_image_button_text)
        this.text = text ?: ""
        val imageResId = typedArray.getString(R.styleable.WMToolbarImageButton_toolbar_image_button_res_id)
        this.imageResId = imageResId ?: ""
        // An unset attribute falls back to STATE_NORMAL's ordinal, which gives an enabled button.
        val viewStateInt = typedArray.getInt(
            R.styleable.WMToolbarImageButton_toolbar_image_button_state,
            WMViewState.STATE_NORMAL.ordinal
        )
        viewState = WMViewState.fromInt(viewStateInt)

        // 这句话不要忘记
        typedArray.recycle()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // An empty key uses INVISIBLE rather than GONE, so the button keeps its space. In that
        // case no image, text style or background is loaded.
        if (!TextUtils.isEmpty(this.imageResId)) {
            this.visibility = View.VISIBLE
            ImageButtonLoader.loadToolbarImageFromRes(
                this.context,
                binding.ivImage,
                this.imageResId,
                SizeLoader.loadDp(36f),
                SizeLoader.loadDp(36f),
            )
            // Text size, colour, style and line spacing come from the config for the same image
            // key.
            val config = ImageButtonLoader.loadToolbarImageButtonConfig(this.imageResId)
            TextViewUtil.applyTextViewStyle(
                binding.tvText,
                config.textSizeSp,
                config.textColor,
                null,
                config.textStyle,
                config.textLineSpacingMulti
            )
            ImageButtonLoader.loadToolbarBg(
                this.context,
                this,
                SizeLoader.loadDp(52f),
                SizeLoader.loadDp(52f),
            )
        } else {
            this.visibility = View.INVISIBLE
        }
        // Runs in both branches, so isEnabled follows viewState after every restyle.
        onStateChanged(this.viewState)
    }

    override fun onStateChanged(state: WMViewState) {
        this.isEnabled = when (state) {
            WMViewState.STATE_NORMAL -> true
            WMViewState.STATE_DISABLED -> false
            // A viewState parsed from XML as loading makes the constructor throw here through
            // applyCurrentTheme.
            WMViewState.STATE_LOADING -> throw IllegalArgumentException("WMToolbarImageButton does not support loading state")
        }
    }
}

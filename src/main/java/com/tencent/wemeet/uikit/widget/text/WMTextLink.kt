/*
 * A text view that shows a TextLink. setTextAndLinkAction sets its text and turns the link's
 * action into a click listener. applyCurrentTheme styles it from TextLinkLoader and, when
 * configured, gives it a pressed and a normal colour.
 */
package com.tencent.wemeet.uikit.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.tencent.wemeet.uikit.loader.ColorLoader
import com.tencent.wemeet.uikit.loader.text.TextLinkLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil

/**
 * A text link in the theme's link colours; a click runs the TextLink's action.
 */
class WMTextLink @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), IThemeView {

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    private var textLink: TextLink? = null

    init {
        onInit()
        applyCurrentTheme()
    }

    fun setTextLink(textLink: TextLink) {
        setTextAndLinkAction(textLink)
    }

    /**
     * null clears both the text and the click action.
     */
    fun setTextAndLinkAction(textLink: TextLink?) {
        this.textLink = textLink
        TextViewUtil.applyText(this, textLink?.text ?: "")
        val action = textLink?.action
        if (action == null) {
            setOnClickListener(null)
            // Must come after setOnClickListener, which marks a view clickable even when it is
            // given null.
            isClickable = false
        } else {
            // Setting a listener makes the view clickable again after an earlier null action.
            setOnClickListener { action(it) }
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val data = TextLinkLoader.getTextLinkConfig()
        TextViewUtil.applyTextViewStyle(this, data.textSizeSp, 0, null, data.textStyle, data.lineSpacingMulti)
        // When both colours are 0, the text colour is left as applyTextViewStyle set it.
        if (data.linkTextNormalColor != 0 || data.linkTextPressedColor != 0) {
            // The pressed entry comes before the empty state set, which matches every state, so
            // only a pressed link takes the pressed colour and every other state gets the normal
            // one.
            setTextColor(
                ColorLoader.loadColorStateList(
                    listOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                    listOf(data.linkTextPressedColor, data.linkTextNormalColor)
                )
            )
        }
    }
}

/*
 * A plain View that paints its whole background with the theme color named by a color token, read
 * from XML or set in code, and repaints it whenever the theme is applied.
 */
package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.theme.WMTheme
import com.tencent.wemeet.uikit.util.UiKitDividerColorTokenDelegate

/**
 * uikit 分割线控件
 */
class WMDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), IThemeView {

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    /**
     * 颜色token 代理
     */
    var colorToken: String by UiKitDividerColorTokenDelegate({ this })

    init {
        onInit()

        // 解析布局属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.WMDivider)
        // Without the XML attribute, the divider uses the color-border-2-1 token.
        colorToken = ta.getString(R.styleable.WMDivider_divider_color_token) ?: "color-border-2-1"
        ta.recycle()

        // The theme is applied only after colorToken is set, because the background color is
        // looked up from that token.
        applyCurrentTheme()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        setBackgroundColor(WMTheme.getColor(colorToken))
    }
}

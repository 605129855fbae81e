/*
 * Abstract vertical layout holding a top and a bottom title TextView, both supplied by a subclass.
 * The constructor first lets the subclass bind its views, then fills the text and visibility
 * properties from XML attributes. Those properties are delegates that reach the views through
 * getTopTitleView and getBottomTitleView. Theme application hands styling to applyTitleViewStyle.
 */
package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitTitleTextDelegate
import com.tencent.wemeet.uikit.util.UiKitViewVisiblePropDelegate

/**
 * UiKit-组件， 标题布局（ 封装LinearLayout ）
 *
 *
 * 组件属性：
 * 1. 顶部标题
 * 2. 是否展示顶部标题(默认有内容就展示)
 * 3. 底部标题
 * 4. 是否展示底部标题(默认有内容就展示)
 */
abstract class WMTitleLayout : LinearLayout, IThemeView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // initViewBinding must come before parseTitleLayoutStyles, because setting the delegated
        // properties calls getTopTitleView and getBottomTitleView.
        onInit()
        initViewBinding()
        orientation = VERTICAL
        parseTitleLayoutStyles(context, attrs)
    }

    /**
     * 需要手动在子类绑定顶部/底部布局
     */
    abstract fun initViewBinding()

    /**
     * 需要手动指定顶部、底部的样式
     */
    abstract fun applyTitleViewStyle()

    abstract fun getTopTitleView(): TextView

    abstract fun getBottomTitleView(): TextView

    /**
     * 解析布局属性
     */
    private fun parseTitleLayoutStyles(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WMTitleLayout)
        // A missing attribute becomes an empty title.
        topTitleText = typedArray.getString(R.styleable.WMTitleLayout_top_title_text) ?: ""
        bottomTitleText = typedArray.getString(R.styleable.WMTitleLayout_bottom_title_text) ?: ""
        // Without an explicit show attribute, a title is shown only when its text is non-empty.
        // For example, top_title_text set and show_top_title absent means shown.
        showTopTitle = typedArray.getBoolean(
            R.styleable.WMTitleLayout_show_top_title,
            !TextUtils.isEmpty(topTitleText)
        )
        showBottomTitle = typedArray.getBoolean(
            R.styleable.WMTitleLayout_show_bottom_title,
            !TextUtils.isEmpty(bottomTitleText)
        )
        typedArray.recycle()
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // The subclass styles both titles after the base theme step.
        applyTitleViewStyle()
    }

    // ==================== 属性 ====================
    var topTitleText: CharSequence by UiKitTitleTextDelegate { getTopTitleView() }
    var bottomTitleText: CharSequence by UiKitTitleTextDelegate { getBottomTitleView() }
    /**
     * Each delegate is given a lambda that returns the subclass's view.
     */
    var showTopTitle: Boolean by UiKitViewVisiblePropDelegate { getTopTitleView() }
    var showBottomTitle: Boolean by UiKitViewVisiblePropDelegate { getBottomTitleView() }

    // ==================== 生命周期 ====================
    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onInit() {
        super.onInit()
    }


    // ==================== 主题 ====================
    override var currentTheme: ThemeData = UiKitManager.currentTheme

    override fun onThemeChanged() {
        super.onThemeChanged()
    }
}

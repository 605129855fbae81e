/*
 * Builds the menu content: a vertical layout whose action row holds one single-line TextView per
 * entry, with a thin View between neighbours, styled from EditMenuLoader's UI data. Construction
 * inflates the binding, adds the items, then applies the theme, which starts loading the content
 * background. Showing waits on that load: postOnViewReady either runs the show function at once or
 * parks it in showEditMenuFunc, and the success or failure callback then runs and clears it;
 * onDetach drops a parked one.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.databinding.WmUikitEditmenuViewBinding
import com.tencent.wemeet.uikit.loader.ISingleDrawableLoadListener
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.popup.EditMenuLoader
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.widget.IDelayShowView

/**
 * 三角箭头所在的菜单View
 */
@SuppressLint("ViewConstructor")
class WMEditMenuView(context: Context, val menuList: List<String>) :
    LinearLayout(context), IDelayShowView {
    companion object {
        const val MENU_TEXT_SIZE = 12f
        const val MENU_TEXT_HORIZONTAL_PADDING = 12f
        const val DIVIDER_WIDTH = 1f

        const val ARROW_HEIGHT_PADDING = 6.5f
        const val ARROW_ADJUST_WIDTH = 10.0f
        const val ARROW_VIEW_HEIGHT = 14f
        const val ARROW_VIEW_WIDTH = 32f
        const val ARROW_VERTICAL_MARGIN = 4.0f

        /**
         * 背景图默认内边距
         */
        const val BG_IMAGE_LEFT_PADDING = 10f
        const val BG_IMAGE_TOP_PADDING = 6.0f
        const val BG_IMAGE_RIGHT_PADDING = 10.0f
        const val BG_IMAGE_BOTTOM_PADDING = 14f
    }

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    // Declared above the init blocks so a synchronous load callback is not overwritten.
    private var bgLoadFailed = false

    init {
        onInit()
        orientation = VERTICAL
    }

    /**
     * Initializers and init blocks run in source order, so orientation is set before inflating and
     * binding exists before the second init block uses it.
     */
    val binding = WmUikitEditmenuViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        initView()
        applyCurrentTheme()
    }

    private fun initView() {
        // An empty list throws here, so the row always has at least one item.
        if (menuList.isEmpty()) {
            throw IllegalArgumentException("empty menu list!")
        }
        menuList.forEachIndexed { index, text ->
            val tv = TextView(context).apply {
                textSize = MENU_TEXT_SIZE
                this.text = text
                setOnClickListener {
                    // Each listener captures its own index and text, so tapping the first item
                    // reports (0, menuList[0]).
                    menuClickCallback?.invoke(index, text)
                }
                gravity = Gravity.CENTER
                maxLines = 1
                setEllipsize(TextUtils.TruncateAt.END)
                setPadding(SizeLoader.loadDp(MENU_TEXT_HORIZONTAL_PADDING), 0, SizeLoader.loadDp(MENU_TEXT_HORIZONTAL_PADDING), 0)
            }
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            binding.actionLayout.addView(tv, layoutParams)

            // divider
            if (index != menuList.size - 1) {
                val dividerLayoutParams = LayoutParams(SizeLoader.loadDp(DIVIDER_WIDTH), LayoutParams.MATCH_PARENT)
                val divider = View(context)
                binding.actionLayout.addView(divider, dividerLayoutParams)
            }
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val uiData = EditMenuLoader.loadUiData()
        // Both callbacks run a parked show at most once and then clear it; on failure the flag
        // lets later postOnViewReady calls show the menu without a background.
        EditMenuLoader.loadEditMenuBgDrawable(binding.editMenuContentLayout, object : ISingleDrawableLoadListener {
            override fun onDrawableLoaded(drawable: Drawable) {
                binding.editMenuContentLayout.background = drawable
                // editMenu弹出
                showEditMenuFunc?.invoke()
                showEditMenuFunc = null
            }

            override fun onDrawableLoadFailed() {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "load popup bg failed:${uiData.bgImagePath}", null, "unknown_file", "unknown_method", 0)
                bgLoadFailed = true
                // editMenu弹出
                showEditMenuFunc?.invoke()
                showEditMenuFunc = null
            }
        })
        EditMenuLoader.loadArrowDrawable(binding.ivArrow)
        // Children are told apart by type: TextViews are menu items and get the text style and
        // item background, and every other child is a divider tinted with the border colour.
        binding.actionLayout.children.forEach {
            if (it is TextView) {
                TextViewUtil.applyTextViewStyle(
                    it,
                    uiData.textSize,
                    uiData.textColor
                )
                it.background = EditMenuLoader.getItemBgDrawable()
            } else {
                // divider底色
                it.setBackgroundColor(uiData.borderColor)
            }
        }
    }

    /**
     * Read only when an item is clicked, so assigning it after construction takes effect.
     */
    var menuClickCallback: (
        (pos: Int, item: String) -> Unit
    )? = null

    // editMenu 弹出
    private var showEditMenuFunc: (() -> Unit)? = null

    /**
     * Dropping the parked function stops a background load that finishes after detach from showing
     * the menu.
     */
    override fun onDetach() {
        super.onDetach()
        showEditMenuFunc = null
    }

    override fun postOnViewReady(func: () -> Unit) {
        // The check waits until the window is attached, then looks at the background and the
        // failure flag as they are at that moment.
        context.postOnUiThreadAfterWindowAttached {
            val bg = binding.editMenuContentLayout.background
            // With a background already set, or its load already failed, the menu shows now;
            // otherwise the background load callback shows it.
            if (bg != null || bgLoadFailed) {
                // 如果已经设置了bg，直接弹出editMenu
                func()
            } else {
                // 无bg, editMenu在bg设置后弹出
                showEditMenuFunc = func
            }
        }
    }
}

package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.widget.IStatefulView
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * Base of the ui kit's text buttons: a type that picks the theme style, a text, and a
 * normal/disabled/loading state. Subclasses inflate their layout in initViewBinding, which runs
 * before their own constructor body.
 */
abstract class WMStatefulButton(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), IThemeView, IStatefulView {

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    var type: ButtonType = ButtonType.PRIMARY
        set(value) {
            if (field != value) {
                field = value
                applyCurrentTheme()
            }
        }

    var text: CharSequence = ""
        set(value) {
            field = value
            TextViewUtil.applyText(getTextView(), value)
        }

    override var viewState: WMViewState = WMViewState.STATE_NORMAL
        set(value) {
            if (field != value) {
                field = value
                onStateChanged(value)
            }
        }

    init {
        initViewBinding()
        onInit()
    }

    abstract fun initViewBinding()

    abstract fun getTextView(): TextView

    abstract fun getLoadingView(): View
}

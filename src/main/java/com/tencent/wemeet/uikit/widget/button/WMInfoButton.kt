/*
 * An info icon button that toggles a popover on click. isSelected records whether the popover is
 * open: a click dismisses or shows it and then flips the flag. The popover's dismiss listener
 * clears the flag and then forwards to popupDismissListener. The theme is applied before the
 * popover is created, and the popover never auto-dismisses.
 */
package com.tencent.wemeet.uikit.widget.button

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.tencent.wemeet.uikit.loader.button.InfoButtonLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.UiKitInfoButtonDelegate
import com.tencent.wemeet.uikit.widget.popup.WMPopovers

/**
 * Information button.
 */
class WMInfoButton : AppCompatImageView, IThemeView {
    val popover: WMPopovers
    public var infoText: String by UiKitInfoButtonDelegate { this }
    override var currentTheme: ThemeData = UiKitManager.currentTheme

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        InfoButtonLoader.loadInfoImage(this)
    }

    /**
     * Optional callback that runs after each popover dismissal, once isSelected has been cleared.
     */
    var popupDismissListener: (() -> Unit)? = null

    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        onInit()
        applyCurrentTheme()

        popover = WMPopovers(
            context,
            48,
            false
        )
        // 不做自动dismiss的处理
        popover.autoDismissTimeout = 0L
        popover.setDismissListener {
            // Clearing the flag means the next click shows the popover again instead of trying to
            // dismiss it.
            this.isSelected = false
            // external dismiss listener
            popupDismissListener?.invoke()
        }
        this.setOnClickListener {
            val wasSelected = this.isSelected
            // Selected means the popover is open, so a click while it is open closes it.
            if (wasSelected) {
                popover.dismiss()
            } else {
                popover.show(this)
            }
            this.isSelected = !wasSelected
        }
    }
}

/*
 * Wraps a WMEditMenuView in a WMArrowPopupWindow whose arrow points at an anchor above or below
 * the menu. The constructor sizes the popup from the view's dp constants, moves the arrow for
 * BOTTOM, and makes each item click call menuClickCallback and then dismiss; show passes the
 * chosen gravity on to the popup.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.uikit.loader.SizeLoader

class WMEditMenu(
    val context: Context,
    menuList: List<String>,
    private val gravity: Int = Gravity.TOP
) {
    val contentView = WMEditMenuView(context, menuList)

    val popupWindow = WMArrowPopupWindow(context, contentView, contentView.binding.ivArrow)

    init {
        // Any gravity other than TOP or BOTTOM, such as CENTER, throws IllegalArgumentException
        // before the popup is set up.
        require(gravity in intArrayOf(Gravity.TOP, Gravity.BOTTOM))
        popupWindow.setViewInfo(
            SizeLoader.loadDp(WMEditMenuView.ARROW_VERTICAL_MARGIN),
            SizeLoader.loadDp(WMEditMenuView.ARROW_ADJUST_WIDTH),
            SizeLoader.loadDp(WMEditMenuView.ARROW_HEIGHT_PADDING),
            SizeLoader.loadDp(WMEditMenuView.ARROW_VIEW_WIDTH),
            SizeLoader.loadDp(WMEditMenuView.BG_IMAGE_LEFT_PADDING),
            SizeLoader.loadDp(WMEditMenuView.BG_IMAGE_RIGHT_PADDING),
        )
        if (gravity == Gravity.BOTTOM) {
            // 箭头移到菜单上方并翻转
            contentView.apply {
                removeView(binding.ivArrow)
                addView(binding.ivArrow, 0, LinearLayout.LayoutParams(SizeLoader.loadDp(WMEditMenuView.ARROW_VIEW_WIDTH), SizeLoader.loadDp(WMEditMenuView.ARROW_VIEW_HEIGHT)).apply {
                    // The negative margin pulls the content below up by BG_IMAGE_TOP_PADDING dp,
                    // so the arrow overlaps the background's top padding.
                    bottomMargin = -SizeLoader.loadDp(WMEditMenuView.BG_IMAGE_TOP_PADDING)
                })
                binding.ivArrow.rotation = 180f
            }
        }
        // The caller's callback is read at click time, so it may be set after construction; the
        // menu closes after every click.
        contentView.menuClickCallback = { pos, item ->
            menuClickCallback?.invoke(pos, item)
            dismiss()
        }
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun show(anchor: View) {
        popupWindow.show(anchor, gravity)
    }

    var menuClickCallback: (
        (pos: Int, item: String) -> Unit
    )? = null
}

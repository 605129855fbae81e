/*
 * Holds what one action-sheet menu item shows and does: title text and color, unread count, alpha
 * from 0 to 1, an icon given as a Drawable or a resource id, "new" and limited-free badges with
 * their tip text and color, and an optional click listener that stays null until set.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2.entity

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.tencent.wemeet.sdk.base.widget.actionsheet2.SweetSheet

class MenuEntity {
    var title: CharSequence? = null

    /**
     * 标题颜色
     */
    @ColorInt
    var titleColor = 0

    /**
     * Title 的未读次数
     */
    var unReadCount = 0

    /**
     * 透明度(0～1)
     */
    var alpha = 1f
    var icon: Drawable? = null

    @DrawableRes
    var iconId = 0

    /**
     * 标记  new 标签
     */
    var isNew = false

    /**
     * 是否显示限免
     */
    var isLimitFree = false

    /**
     * 限免标签文案
     */
    var limitFreeTips: CharSequence? = null

    /**
     * 限免标签文字颜色
     */
    @ColorInt
    var limitFreeTipsColor = 0
    var onMenuItemClickListener: SweetSheet.OnMenuItemClickListener? = null
}

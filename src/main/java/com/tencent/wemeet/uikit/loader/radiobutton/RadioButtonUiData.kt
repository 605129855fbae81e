/*
 * Holds the radio button's theme values, one constructor field per annotated key in the
 * component's variant map: colors, sizes, text styles and image paths. RadioButtonLoader fills it
 * by passing this class to UiKitParser.fromVariantMap. groupTextColor and normalTextColor name the
 * same "text-color-normal" key. normalTextStyle's annotation gives no key at all.
 */
package com.tencent.wemeet.uikit.loader.radiobutton

import android.content.res.ColorStateList

import androidx.annotation.Keep

import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle
import com.tencent.wemeet.uikit.loader.ColorLoader

@Keep
data class RadioButtonUiData(
    @UiKitColor(colorKey = "bg-color-normal") //背景色-normal
    val bgNormalColor: Int,

    @UiKitColor(colorKey = "bg-color-press") //背景色-press
    val bgPressedColor: Int,

    @UiKitColor(colorKey = "text-color-disable") //文字颜色-disabled
    val disabledTextColor: Int,

    @UiKitColor(colorKey = "text-color-normal") //文字颜色-normal
    val normalTextColor: Int,


    @UiKitColor(colorKey = "message-text-color") //message文字颜色
    val messageTextColor: Int,

    @UiKitSize(key = "message-font-size") //message文字大小
    val messageTextSizeSp: Float,


    @UiKitColor(colorKey = "text-color-normal") //group文字颜色
    val groupTextColor: Int,

    @UiKitTextStyle(key = "group-title-font-weight") //文字weight
    val groupTitleTextStyle: Int,

    @UiKitSize(key = "group-title-font-size") //group标题文字大小
    val groupTitleSizeSp: Float,

    @UiKitTextStyle
    val normalTextStyle: Int,

    @UiKitSize(key = "font-linehight")//文字行高
    val normalTextLineSpacingMulti: Float,

    @UiKitSize(key = "font-size")//文字大小大小
    val normalTextSizeSp: Float,

    @UiKitPath(key = "selection-bg-image-normal")
    val selectedImagePath: String,

    @UiKitPath(key = "selection-bg-image-disable")
    val disabledImagePath: String,
) {
    /**
     * The list is built once, on first read. The disabled state is paired with disabledTextColor,
     * and the empty catch-all state is paired with normalTextColor, matched by index.
     */
    val normalTextColorStateList: ColorStateList by lazy {
        ColorLoader.loadColorStateList(
            listOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ),
            listOf(disabledTextColor, normalTextColor)
        )
    }
}

package com.tencent.wemeet.uikit.loader.text

import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle

/**
 * 标签样式数据
 */
@Keep
data class TagUiData(
    /**结束颜色 */
    @UiKitColor(colorKey = "finish-color")
    val finishColor: Int,

    @UiKitColor(colorKey = "finish-color", opacityKey = "color-opacity")
    val finishSolidColor: Int,

    /**新增的色值 */
    @UiKitColor(colorKey = "new-color")
    val newColor: Int,

    @UiKitColor(colorKey = "new-color", opacityKey = "color-opacity")
    val newSolidColor: Int,

    /**特殊的色值 */
    @UiKitColor(colorKey = "special-color")
    val specialColor: Int,

    @UiKitColor(colorKey = "special-color", opacityKey = "color-opacity")
    val specialSolidColor: Int,

    /**进行中的色值*/
    @UiKitColor(colorKey = "doing-color")
    val doingColor: Int,

    @UiKitColor(colorKey = "doing-color", opacityKey = "color-opacity")
    val doingSolidColor: Int,

    /**错误的色值*/
    @UiKitColor(colorKey = "error-color")
    val errorColor: Int,

    @UiKitColor(colorKey = "error-color", opacityKey = "color-opacity")
    val errorSolidColor: Int,

    @UiKitSize(key = "radius")
    val radius: Float,

    /**文字大小 */
    @UiKitSize(key = "font-size")
    val textSizeSp: Float,

    /**文字样式 */
    @UiKitTextStyle
    val textStyle: Int,

    /**文字行高*/
    @UiKitSize(key = "font-linehight")
    val textLineSpacingMulti: Float
)

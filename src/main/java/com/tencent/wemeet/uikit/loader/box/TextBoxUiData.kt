package com.tencent.wemeet.uikit.loader.box

import androidx.annotation.Keep
import com.tencent.wemeet.uikit.annotation.UiKitColor
import com.tencent.wemeet.uikit.annotation.UiKitPath
import com.tencent.wemeet.uikit.annotation.UiKitSize
import com.tencent.wemeet.uikit.annotation.UiKitTextStyle

/**
 * 输入框UI数据
 * @property bgColor 背景颜色
 * @property hintTextColor 提示文字颜色
 * @property normalTextColor 文字颜色
 * @property disableTextColor 禁用文字颜色
 * @property messageTextColor 消息文字颜色
 * @property messageTextSize 消息文字大小
 * @property titleTextColor 标题文字颜色
 * @property titleTextSize 标题文字大小
 * @property titleTextStyle 标题文字样式
 * @property textSize 文字大小
 * @property textStyle 文字样式
 * @property textLineSpacingMulti 文字行间距倍数
 * @property clearImagePath 清除按钮图标路径
 * @property errorImagePath 错误图标路径
 */
@Keep
data class TextBoxUiData(
    @UiKitColor(colorKey = "bg-color")
    val bgColor: Int,
    @UiKitColor(colorKey = "text-color-default")
    val hintTextColor: Int,
    @UiKitColor(colorKey = "text-color-normal")
    val normalTextColor: Int,

    @UiKitColor(colorKey = "text-color-disable")
    val disableTextColor: Int,
    @UiKitColor(colorKey = "message-text-color")
    val messageTextColor: Int,
    @UiKitSize(key = "message-font-size")
    val messageTextSize: Float,

    @UiKitColor(colorKey = "text-color-normal")
    val titleTextColor: Int,
    @UiKitSize(key = "group-title-font-size")
    val titleTextSize: Float,
    @UiKitTextStyle(key = "group-title-font-weight")
    val titleTextStyle: Int,

    @UiKitSize(key = "font-size")
    val textSize: Float,
    @UiKitTextStyle
    val textStyle: Int,
    @UiKitSize(key = "font-linehight")
    val textLineSpacingMulti: Float,

    @UiKitPath(key = "icon-empty-bg-image")
    val clearImagePath: String,
    @UiKitPath(key = "icon-error-bg-image")
    val errorImagePath: String,
)

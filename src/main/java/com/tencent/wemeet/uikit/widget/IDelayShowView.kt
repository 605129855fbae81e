package com.tencent.wemeet.uikit.widget

import com.tencent.wemeet.uikit.theme.IThemeView

/**
 * 延迟显示V
 */
internal interface IDelayShowView : IThemeView {

    /**
     * 布局完成，拿到宽高后回调
     */
    fun postOnViewReady(func: () -> Unit)

}

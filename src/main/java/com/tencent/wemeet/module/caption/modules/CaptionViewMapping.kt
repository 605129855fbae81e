/*
 * Pairs two layout identifiers with this module's layout resources, one for the caption control
 * button and one for the whole-caption button.
 */
package com.tencent.wemeet.module.caption.modules

import com.tencent.wemeet.module.caption.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object CaptionViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        // 字幕主按钮
        LayoutId.of("extension:appbox.caption_control") to R.layout.wm_caption_control_icon_view,
        // 查看全部字幕
        LayoutId.of("extension.caption.caption_whole") to R.layout.wm_caption_whole_icon_view,
    )
}

package com.tencent.wemeet.module.videobeauty.modules

import com.tencent.wemeet.module.videobeauty.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * Maps the layout id of the video beauty extension slot to this module's toolbar layout resource,
 * with a single entry.
 */
object VideoBeautyViewMapping : ViewMapping() {
    override val viewMapping = mapOf(
        LayoutId.of("extension:video_beauty") to R.layout.wm_video_beauty_toolbar_video_beauty_view
    )
}

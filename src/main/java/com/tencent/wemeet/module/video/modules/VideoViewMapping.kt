/*
 * Maps video LayoutId strings to this module's layout resources.
 */
package com.tencent.wemeet.module.video.modules

import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object VideoViewMapping : ViewMapping() {
    /**
     * Each key is a LayoutId built from a string; a LayoutId not listed here has no entry in this
     * map.
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf(
            LayoutId.of("extension:video") to R.layout.wm_video_view,
            LayoutId.of("extension:pip") to R.layout.wm_pip_icon,
            LayoutId.of("extension:video.video_layout") to R.layout.wm_video_container,
        )
}

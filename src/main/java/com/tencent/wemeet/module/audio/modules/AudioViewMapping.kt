/*
 * Links the audio module's three extension layout ids to their layout resources, so each listed id
 * string resolves to one layout.
 */
package com.tencent.wemeet.module.audio.modules

import com.tencent.wemeet.module.audio.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AudioViewMapping : ViewMapping() {
    /**
     * Keys come from LayoutId.of on strings under the extension:audio prefix; a string not listed
     * has no entry.
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:audio") to R.layout.wm_audio_view_outer,
        LayoutId.of("extension:audio.disconnect") to R.layout.wm_audio_connection_icon_view,
        LayoutId.of("extension:audio.audio_layout") to R.layout.wm_audio_layout
    )
}

/*
 * Maps two extension layout ids to this module's layout resources, one for the in-meeting share
 * view and one for the video-to-document switch view; any other id has no entry here.
 */
package com.tencent.wemeet.module.webshare.modules

import com.tencent.wemeet.module.webshare.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object WebShareViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:web_share.web_share_layout") to R.layout.wm_web_share_inmeeting_view,
        LayoutId.of("extension:webshare.unfold") to R.layout.wm_web_share_video_switch_doc_view
    )
}

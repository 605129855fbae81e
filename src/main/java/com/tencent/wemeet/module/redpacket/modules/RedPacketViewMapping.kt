/*
 * Maps the layout id "extension:red_packet" to the toolbar red packet layout, exposed through
 * RedPacketModuleConfig.
 */
package com.tencent.wemeet.module.redpacket.modules

import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object RedPacketViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:red_packet") to R.layout.wm_red_packet_toolbar_red_packet_view,
    )

}

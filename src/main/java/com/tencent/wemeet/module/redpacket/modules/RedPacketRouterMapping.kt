/*
 * Maps wemeet page URIs to the activity classes this module opens when a router path is resolved.
 */
package com.tencent.wemeet.module.redpacket.modules

import com.tencent.wemeet.module.redpacket.activity.BonusPayActivity
import com.tencent.wemeet.module.redpacket.activity.RedPacketGalleryActivity
import com.tencent.wemeet.module.redpacket.activity.RedPacketGalleryDetailActivity
import com.tencent.wemeet.module.redpacket.activity.SingleRedPacketGalleryActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping

internal object RedPacketRouterMapping : RouterMapping() {

    override val SCHEME_MAP: Map<String, Class<out Any?>> = mapOf(
        "wemeet://page/bonus_pay" to BonusPayActivity::class.java,
        "wemeet://page/red_packet_gallery" to RedPacketGalleryActivity::class.java,
        "wemeet://page/red_packet_detail" to RedPacketGalleryDetailActivity::class.java,
        "wemeet://page/single_red_packet_gallery" to SingleRedPacketGalleryActivity::class.java,

        )

    /**
     * Exact string lookup: an unknown path, or one with extra characters such as a query or
     * different letter case, yields null.
     */
    override fun getTargetClass(path: String): Class<out Any?>? {
        return SCHEME_MAP[path]
    }
}

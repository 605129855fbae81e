/*
 * Maps an integer share type to the Sharing implementation for that target, with one table for
 * webpage-style shares and a smaller one for text shares. Both lookups throw
 * IllegalArgumentException for any type they do not list.
 */
package com.tencent.wemeet.sdk.sharing

import com.tencent.wemeet.sdk.sharing.impl.MoreAppsSharing
import com.tencent.wemeet.sdk.sharing.impl.QQWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.QZoneWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatMiniAppSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatTimelineWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WechatWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WeworkWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WhatsAppWebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.text.QQTextSharing
import com.tencent.wemeet.sdk.sharing.impl.text.WeChatTextSharing
import com.tencent.wemeet.sdk.sharing.impl.text.WeWorkTextSharing

class WebpageSharingFactory(val params: SharingParams) {
    companion object {
        /**
         * Accepts types 1, 2, 3, 7, 8, 9, 10 and 11; for example 10 yields
         * WechatTimelineWebpageSharing, while 4 throws.
         */
        fun create(shareType: Int, params: SharingParams): Sharing {
            return when(shareType) {
                1 ->  QQWebpageSharing(params)
                2 -> WechatWebpageSharing(params)
                3 -> WeworkWebpageSharing(params)
                8 -> WhatsAppWebpageSharing(params)
                10 -> WechatTimelineWebpageSharing(params)
                9 -> QZoneWebpageSharing(params)
                7 -> WechatMiniAppSharing(params)
                11 -> MoreAppsSharing(params)
                else -> throw IllegalArgumentException("illegal shareType $shareType")
            }
        }

        /**
         * Only types 1, 2 and 3 have text variants, so a type that create accepts, such as 7 or
         * 11, throws here.
         */
        fun createTextSharing(shareType: Int, params: SharingParams): Sharing {
            return when(shareType) {
                1 -> QQTextSharing(params)
                2 -> WeChatTextSharing(params)
                3 -> WeWorkTextSharing(params)
                else -> throw IllegalArgumentException("illegal shareType $shareType")
            }
        }
    }
}

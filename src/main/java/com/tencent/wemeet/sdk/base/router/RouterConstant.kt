/*
 * Holds the router's scheme names and two checks on URL strings.
 */
package com.tencent.wemeet.sdk.base.router

class RouterConstant {


    companion object {
        const val SCHEME: String = "wemeet"
        const val TENCENT_SCHEME: String = "wemeet2"

        fun containTransitionScheme(path: String): Boolean {
            // Only this exact string matches, so added query parameters make it false.
            return "wemeet://page/single_red_packet_gallery" == path
        }

        fun schemePrefixValid(url: String?): Boolean {
            return (url != null && url.startsWith(SCHEME))
        }
    }
}

package com.tencent.wemeet.uikit.util

/**
 * Marker values meaning no image name, no drawable or no color.
 */
object UiKitInvalidResList {

    const val InvalidImageRes = ""

    const val InvalidImageDrawable = 0

    const val InvalidColor = Integer.MAX_VALUE

}

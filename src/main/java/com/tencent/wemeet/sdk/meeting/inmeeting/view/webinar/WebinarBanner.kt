/*
 * Contract for rows of WebinarBannerList, with an optional bottom separator that defaults to none.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar

import android.view.View

interface WebinarBanner {
    fun getBottomSeparator(): View? = null

    var bannerList: WebinarBannerList?
}

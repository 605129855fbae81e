package com.tencent.wemeet.sdk.util

import android.content.Context
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem

/**
 * Builds the rows (first and second) of the invite share sheet; the host module sets its own
 * through CommonUtil.setActionSheetFactory.
 */
interface IActionSheetFactory {
    fun addScheduleActionSheetItems(
        context: Context, qrVisible: Boolean, origin: Array<MutableList<ShareActionSheetItem>>?
    ): Array<MutableList<ShareActionSheetItem>>?

    fun createShareActionSheetItems(context: Context, isHostOrCoHost: Boolean, isLive: Boolean): Array<MutableList<ShareActionSheetItem>>
}

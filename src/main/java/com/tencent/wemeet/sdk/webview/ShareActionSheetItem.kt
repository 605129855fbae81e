package com.tencent.wemeet.sdk.webview

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes

/**
 * One entry of a share action sheet: its label and icon, and the share action it stands for
 * (1 QQ, 3 WeChat, 4 WeWork, 7 Moments, 22 copy, 24 calendar, 25 email, 26 SMS, 27 QR code ...).
 */
class ShareActionSheetItem {
    var id = 0
    var label: String? = null
    @DrawableRes
    var icon = 0
    var iconDrawable: Drawable? = null
    var iconNeedBg = false
    var enable = true
    var visibility = View.VISIBLE
    var action = 0
}

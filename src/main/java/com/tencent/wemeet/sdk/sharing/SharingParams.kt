/*
 * Bundles the content and target details one share action needs; title, summary and path default
 * to empty, bitmap to null.
 */
package com.tencent.wemeet.sdk.sharing

import android.graphics.Bitmap
import com.tencent.wemeet.sdk.sharing.thumb.Thumb

data class SharingParams(
    var title: String = "",
    var summary: String = "",
    val url: String,
    var thumb: Thumb,
    val packageName: String,
    val appName: String,
    val path: String = "",
    var message: String,
    val bitmap: Bitmap? = null,

)

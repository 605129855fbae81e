package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine

import android.content.Context

/**
 * Gives a local file for a picture the system hands over as a content address, where the file
 * path can't be read directly.
 */
interface CacheResourcesEngine {
    fun onCachePath(context: Context, url: String): String
}

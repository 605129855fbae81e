package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Intent
import android.os.Parcelable

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The meeting the screen was opened for: the "meetingItem" Variant extra as a map. Null when the
 * extra is absent or the extras can't be read back (a recreated process may fail to unparcel
 * them); the callers then fall back to the raw extras.
 */
fun getMeetingItemSafety(intent: Intent?): Variant.Map? {
    return try {
        (intent?.getParcelableExtra<Parcelable>("meetingItem") as? Variant)?.asMap()
    } catch (e: RuntimeException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "meeting item unreadable: $e", null, "unknown_file", "unknown_method", 0)
        null
    }
}

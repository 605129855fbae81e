package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity

/**
 * One picked or captured picture: where it is, its compressed copy once compressed, and the copy
 * made readable to the app on Android Q and later.
 */
class LocalMedia(var path: String = "", var mimeType: String = "image/jpeg") {
    var compressPath: String = ""
    var isCompressed: Boolean = false
    var androidQToPath: String = ""
}

package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.config

/**
 * The kinds of media the picker offers.
 */
object PictureMimeType {
    const val TYPE_IMAGE = 1

    fun ofImage(): Int = TYPE_IMAGE
}

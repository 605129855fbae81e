package com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview

import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImageInfo

/**
 * Shows a picture of an in-meeting chat message ("imageInfo"; "situation" 1 from the meeting chat,
 * 2 from the chat record with its "meetingId"): the largest copy already on the device.
 */
class ChattingImagePreviewActivity : ImagePreviewActivity() {

    override fun imagePath(): String? {
        val info = intent.getSerializableExtra("imageInfo") as? ImageInfo ?: return null
        // The sender's own original first, then the downloaded original, large and thumb copies.
        return listOf(info.sendOrigPath, info.origPath, info.largePath, info.thumbPath)
            .firstOrNull { it.isNotEmpty() && java.io.File(it).isFile }
    }
}

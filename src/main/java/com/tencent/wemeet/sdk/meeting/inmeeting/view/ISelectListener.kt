package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImageInfo

/**
 * Told when an image message is tapped, with whether its picture has loaded.
 */
interface ISelectListener {
    fun onSelect(imageInfo: ImageInfo, loadSucc: Boolean = true)
}

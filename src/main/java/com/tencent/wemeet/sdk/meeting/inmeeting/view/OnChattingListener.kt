package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * What the chat list asks of the chat panel: resend a failed message, refresh or preview an image,
 * open a red packet card or its recipients, and keep the newest message in sight.
 */
interface OnChattingListener {
    fun reSendMsg(param: Variant.Map)

    fun refreshImage(param: Variant.Map)

    fun clickPreviewImage()

    fun openRedPacketsCard(param: Variant.Map)

    fun openRedPacketsRecipient(param: Variant.Map)

    fun snapToBottom(param: Variant.Map)
}
